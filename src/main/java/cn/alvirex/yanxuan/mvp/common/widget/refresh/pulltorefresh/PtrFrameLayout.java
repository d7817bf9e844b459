/*
 * Drives the pull entirely from dispatchTouchEvent: once a downward drag qualifies, the children
 * get a cancel and the frame consumes the later moves itself. Every change goes through setOffset,
 * which shifts the content and the header by the same amount and reports it to onPullChanged,
 * whether the change comes from a finger or from the spring animator. While refreshing is set,
 * touches bypass the pull logic until refreshComplete clears it.
 */
package cn.alvirex.yanxuan.mvp.common.widget.refresh.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame around one content view. When the content is scrolled to its top, a
 * downward drag moves it down (at half the finger's speed) and uncovers the header; letting go past
 * the refresh height holds it there and calls {@link PtrHandler#onRefreshBegin}, otherwise it springs
 * back. {@link #refreshComplete()} springs back after a refresh. A disabled frame does not pull.
 */
public class PtrFrameLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * 60dp in pixels: both the header's height and the offset a pull must reach to start a
     * refresh.
     */
    private final int refreshHeight;
    private View header;
    private PtrHandler handler;
    /**
     * downY decides whether the drag has passed the touch slop; lastY gives the step between move
     * events while dragging.
     */
    private float downY, lastY;
    private boolean dragging;
    private boolean refreshing;
    /**
     * Current downward shift of the content in pixels, kept at 0 or above.
     */
    private int offset;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    /** The view uncovered above the content while pulling. */
    protected void setHeaderView(View header) {
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        header.setTranslationY(-refreshHeight);
    }

    public void refreshComplete() {
        // Cleared before animating, so the header's updates during the spring back already report
        // that no refresh is running.
        refreshing = false;
        animateTo(0);
    }

    /** Called as the pull moves; the header can show how far it is and what letting go will do. */
    protected void onPullChanged(int offset, int refreshHeight, boolean refreshing) {
    }

    private View getContent() {
        // The content is the last-added child that is not the header.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        // While refreshing, touches go straight to the children, so the content can still scroll
        // but cannot be pulled again.
        if (!isEnabled() || content == null || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                // A touch stops a running spring, so the finger takes over from the current
                // offset.
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // A drag begins at once if the content is already shifted, or once the finger has
                // moved down past the slop while the content is at its top.
                if (!dragging && (offset > 0 || (y - downY > touchSlop && !content.canScrollVertically(-1)))) {
                    dragging = true;
                    lastY = y;
                    // The children get a cancel so that, for example, a list neither scrolls nor
                    // fires a click for the same gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // A 40px finger move adds 20px; the clamp at 0 keeps an upward push from
                    // lifting the content above its place.
                    setOffset(Math.max(0, offset + (int) ((y - lastY) / 2)));
                    lastY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a 60px refresh height, letting go at 65 settles at 60 and refreshes,
                    // while letting go at 50 springs back to 0.
                    if (offset >= refreshHeight) {
                        refreshing = true;
                        animateTo(refreshHeight);
                        // Without a handler, the frame stays refreshing until refreshComplete is
                        // called.
                        if (handler != null) {
                            handler.onRefreshBegin(this);
                        }
                    } else {
                        animateTo(0);
                    }
                    // The release is consumed, so children that got the cancel never see an UP.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setOffset(int value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value - refreshHeight);
        }
        // Runs on every drag step and animation frame, not only when the threshold is crossed.
        onPullChanged(value, refreshHeight, refreshing);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so cancelling one spring and starting another does not
        // jump.
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
