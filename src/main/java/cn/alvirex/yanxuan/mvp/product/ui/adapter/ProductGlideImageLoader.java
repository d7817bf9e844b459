package cn.alvirex.yanxuan.mvp.product.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.alvirex.yanxuan.R;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader whose views are SimpleDraweeViews, so images load through the hierarchy set
 * up in createImageView.
 */
public class ProductGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast assumes the banner passes back an ImageView.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // Path must be a String; any other type in the banner's list throws ClassCastException.
        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // Every scale type is set to the same value, and R.drawable.default_pic is the image
        // passed to aR.
        imageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .aQ(300)
                .f(ScalingUtils.ScaleType.Kw)
                .d(ScalingUtils.ScaleType.Kw)
                .b(ScalingUtils.ScaleType.Kw)
                .c(ScalingUtils.ScaleType.Kw)
                .e(ScalingUtils.ScaleType.Kw)
                .aR(R.drawable.default_pic)
                .kq());
        return imageView;
    }
}
