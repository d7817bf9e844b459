// Stand-in for the MagicIndicator library (not served): a line under the selected title that
// slides with the pages. Mode 0 spans the title; other modes draw a line of the set width at its
// centre, in the first of the set colours, with the set corner radius.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The line height is fixed at 3dp, and mode 1 (MagicIndicator's wrap-content) is drawn like mode 2
 * at the set width. Only the first colour is used, where MagicIndicator blends the colours per
 * page, and there are no offsets or interpolators to set.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> bounds = new ArrayList<>();
    private int mode, position;
    private float offset, lineWidth, roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setColor(0xFFE53935);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(int... colors) {
        paint.setColor(colors[0]);
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bounds.isEmpty()) return;
        Rect a = bounds.get(Math.min(position, bounds.size() - 1));
        Rect b = bounds.get(Math.min(position + 1, bounds.size() - 1));
        float left = a.left + (b.left - a.left) * offset, right = a.right + (b.right - a.right) * offset;
        float density = getResources().getDisplayMetrics().density;
        if (mode != 0) {
            float c = (left + right) / 2, half = lineWidth / 2;
            left = c - half;
            right = c + half;
        }
        canvas.drawRoundRect(left, getHeight() - 3 * density, right, getHeight(), roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        bounds = titleBounds;
        invalidate();
    }
}
