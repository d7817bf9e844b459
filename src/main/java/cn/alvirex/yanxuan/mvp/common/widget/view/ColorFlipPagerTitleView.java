/*
 * Implements the indicator's title callbacks by switching the text colour outright, with no
 * blending between the two colours.
 */
package cn.alvirex.yanxuan.mvp.common.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title in the normal colour that flips to the selected colour once a swipe is half way
 * onto its page.
 */
public class ColorFlipPagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours start as 0, which is fully transparent, so the title stays invisible until the
     * setters run.
     */
    private int normalColor;
    private int selectedColor;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // 10dp of side padding in pixels, with none above or below.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The 0.5 boundary falls on the switched side in both callbacks: a title leaving at 0.5
        // shows the normal colour, and one entering at 0.5 shows the selected colour.
        setTextColor(leavePercent >= 0.5f ? normalColor : selectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= 0.5f ? selectedColor : normalColor);
    }
}
