package cn.alvirex.yanxuan.mvp.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The app's image carousel: a youth Banner placed from the layouts (home page, product page).
 */
public class BannerView extends Banner {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
