package cn.alvirex.yanxuan.mvp.common.widget.viewPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The product page's pager (placed from layout_product_detail). ViewPager itself takes only drags
 * that go more sideways than up or down, so vertical scrolling inside its pages keeps working.
 */
public class HorViewPager extends ViewPager {

    public HorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
