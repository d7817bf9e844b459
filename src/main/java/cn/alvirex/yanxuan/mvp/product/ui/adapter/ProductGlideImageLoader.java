/*
 * Supplies the banner widget with image views and fills them. createImageView builds a Fresco
 * SimpleDraweeView with a 300 ms fade, center-crop scaling and a placeholder. displayImage then
 * gives that view a URI parsed from the banner's path object.
 */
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

public class ProductGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast holds for views built by createImageView, since SimpleDraweeView is an
        // ImageView.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // The path must be a String, or the cast throws ClassCastException. Once given the URI,
        // the drawee view fetches and shows the image itself.
        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // Every scale type is set to the same value, and R.drawable.default_pic is the image
        // passed to setPlaceholderImage.
        imageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(R.drawable.default_pic)
                .build());
        return imageView;
    }
}
