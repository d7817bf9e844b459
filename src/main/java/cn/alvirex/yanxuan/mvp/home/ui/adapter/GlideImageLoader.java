/*
 * Banner image loader that builds each slide as a Fresco SimpleDraweeView rather than loading
 * through Glide. createImageView gives every slide 12dp side padding, 4dp rounded corners, a 300
 * ms fade-in and R.drawable.banner_defaultimg as placeholder. displayImage then hands the slide's
 * path to that view as a Uri.
 */
package cn.alvirex.yanxuan.mvp.home.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.alvirex.yanxuan.R;
import cn.alvirex.yanxuan.app.util.ScreenUtil;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

// 轮播图加载器
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast holds only because createImageView returns an ImageView subclass.
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // The path must be a String, because any other type throws ClassCastException here.
        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setPadding(ScreenUtil.dpToPx(context, 12.0F), 0, ScreenUtil.dpToPx(context, 12.0F), 0);
        // Corner radius and padding are converted from dp, so they scale with screen density.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(ScreenUtil.dpToPx(context, 4.0F));
        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(300)
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(R.drawable.banner_defaultimg);

        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

        simpleDraweeView.setHierarchy(hierarchy);

        return simpleDraweeView;

    }
}
