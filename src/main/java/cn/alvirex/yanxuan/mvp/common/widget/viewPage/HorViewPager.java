package cn.alvirex.yanxuan.mvp.common.widget.viewPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that takes a drag only when it goes more sideways than up or down, so vertical
 * scrolling inside its pages is not stolen by small sideways slips.
 */
public class HorViewPager extends ViewPager {
    private float downX, downY;

    public HorViewPager(Context context) {
        super(context);
    }

    public HorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
