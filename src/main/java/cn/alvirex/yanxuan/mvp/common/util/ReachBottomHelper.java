/*
 * Calls a listener each time a RecyclerView comes to rest at its bottom. setEnable turns these
 * calls off and on without removing the scroll listener.
 */
package cn.alvirex.yanxuan.mvp.common.util;

import android.support.v7.widget.RecyclerView;

public class ReachBottomHelper {
    private RecyclerView mRecyclerView;
    private boolean enable = true;
    private OnReachBottomListener listener;

    public ReachBottomHelper(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public void setOnReachBottomListener(OnReachBottomListener listener) {
        this.listener = listener;
        // Each call registers a further scroll listener. Every registered scroll listener calls
        // whichever listener was set last.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when scrolling goes idle fires once per scroll, not on every
                // scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isAtBottom(mRecyclerView) && enable && ReachBottomHelper.this.listener != null) {
                        ReachBottomHelper.this.listener.onReachBottom();
                    }
                }
            }
        });
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 是否滚动到最底部
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // The view is at the bottom when extent plus offset reaches the range, for example 800
        // plus 1200 against 2000. A list shorter than the view also counts as being at the bottom.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    public interface OnReachBottomListener {
        void onReachBottom();
    }
}
