package cn.alvirex.yanxuan.app.widght.boottombar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvirex.yanxuan.R;

import com.roughike.bottombar.OnTabSelectListener;

/**
 * 底部导航栏: each child view is a tab. Tapping a tab, selectTabAt or setting the listener (for the
 * tab already selected) reports the tab's view id to the listener.
 */
public class BottomBarView extends LinearLayout {
    private OnTabSelectListener tabSelectListener;
    private int selectedIndex = 0;

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> selectTabAt(index));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
        selectTabAt(selectedIndex);
    }

    public void selectTabAt(int index) {
        selectedIndex = index;
        if (tabSelectListener != null) tabSelectListener.onTabSelected(getChildAt(index).getId());
    }

    public Tab getTabAt(int index) {
        return new Tab((TextView) getChildAt(index));
    }

    public static class Tab {
        private final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        /** "activeColor" marks the selected tab; any other name ("inActiveColor") an idle one. */
        public void applyColor(String colorName) {
            boolean active = "activeColor".equals(colorName);
            view.setSelected(active);
            view.setTextColor(ContextCompat.getColor(view.getContext(), active ? R.color.red_text_f05a2f : R.color.gray_text_f94));
        }
    }
}
