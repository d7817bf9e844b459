// Stand-in for the MagicIndicator library (not served): a row of tab titles from its adapter, with
// the adapter's indicator drawn under them; told the page events by MagicIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its titles and indicator as soon as setAdapter or setAdjustMode is called, unlike
 * MagicIndicator's CommonNavigator, which builds when attached to a MagicIndicator and rebuilds on
 * the adapter's notifyDataSetChanged. It has none of that class's padding, pivot-scroll or
 * follow-touch options, and it hands the indicator each title's bounds as a Rect rather than as
 * PositionData.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private LinearLayout titles;
    private boolean adjustMode;
    private int selected;
    private float lastScroll;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    /** true: the titles share the width by weight and do not scroll. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    private void build() {
        removeAllViews();
        if (adapter == null) return;
        FrameLayout content = new FrameLayout(getContext());
        titles = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (i == selected) ((IPagerTitleView) title).onSelected(i, count);
            else ((IPagerTitleView) title).onDeselected(i, count);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titles, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titles.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titles.getChildCount(); i++) {
                View c = titles.getChildAt(i);
                bounds.add(new Rect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom()));
            }
            if (indicator != null) indicator.onPositionDataProvide(bounds);
        });
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.setFillViewport(true);
            scroll.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles == null) return;
        int count = titles.getChildCount();
        boolean leftToRight = position + positionOffset >= lastScroll;
        lastScroll = position + positionOffset;
        if (positionOffset > 0 && position + 1 < count) {
            IPagerTitleView left = (IPagerTitleView) titles.getChildAt(position), right = (IPagerTitleView) titles.getChildAt(position + 1);
            if (leftToRight) {
                left.onLeave(position, count, positionOffset, true);
                right.onEnter(position + 1, count, positionOffset, true);
            } else {
                left.onEnter(position, count, 1 - positionOffset, false);
                right.onLeave(position + 1, count, 1 - positionOffset, false);
            }
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        selected = position;
        if (titles == null) return;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) ((IPagerTitleView) titles.getChildAt(i)).onSelected(i, count);
            else ((IPagerTitleView) titles.getChildAt(i)).onDeselected(i, count);
        }
        if (position < count && getChildAt(0) instanceof HorizontalScrollView) {
            View t = titles.getChildAt(position);
            getChildAt(0).scrollTo(t.getLeft() + t.getWidth() / 2 - getWidth() / 2, 0);
        }
        if (indicator != null) indicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
