/*
 * Draws a sticky header over a RecyclerView. For the first laid-out child it walks back to the
 * nearest adapter position whose view type has a callback reporting it pinned. It then builds and
 * binds a separate view holder for that position and measures it to the list width. onDraw
 * refreshes that header and clips the list drawing below it, and onDrawOver then paints the header
 * on top. When the next pinned row reaches the header's bottom edge, the header is shifted up by
 * headerOffset so it appears pushed away. The bound header is cached by position and dropped when
 * the adapter is swapped or its observer reports a change.
 */
package cn.alvirex.yanxuan.mvp.order.ui.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keyed by view type; a type with no registered callback can never be pinned.
     */
    private final SparseArray<PinnedHeaderCallback> callbacks = new SparseArray < > ();
    /**
     * Only onChanged is overridden, so item-range notifications do not flag the cached header.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            PinnedHeaderDecoration.this.adapterChanged = true;
        }
    };
    private RecyclerView.Adapter mAdapter;
    /**
     * -1 (NO_POSITION) means no header is bound yet.
     */
    private int headerPosition = -1;
    private View headerView;
    /**
     * Zero, or negative while a pinned row pushes in: with a 40px header and the next pinned row's
     * top at 30, the offset is -10.
     */
    private int headerOffset;
    private boolean adapterChanged;
    private Rect clipBounds;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        updateHeader(parent);
        if (headerView != null) {
            // The header is laid out at the origin, so this is its height, and the probe point
            // lies one pixel below it.
            int top = headerView.getTop() + headerView.getHeight();
            int contactPoint = top + 1;
            View child = parent.findChildViewUnder(c.getWidth() / 2, contactPoint);
            // push the pinned header up when the next pinned item reaches it
            if (isHeaderUnder(parent, child)) headerOffset = child.getTop() - headerView.getHeight();
            else headerOffset = 0;
            // Moves the clip's top to the header's shifted bottom, so later drawing on this canvas
            // is limited to the area under the header.
            clipBounds = c.getClipBounds();
            clipBounds.top = headerOffset + headerView.getHeight();
            c.clipRect(clipBounds);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headerView != null) {
            c.save();
            // Widens the clip back to the top edge so the header area can be painted. If the
            // platform rejects the UNION op, the exception is ignored and the current clip is
            // kept.
            clipBounds.top = 0;
            try {
                c.clipRect(clipBounds, Region.Op.UNION);
            } catch (Exception e) {
            }
            // A negative offset draws the header higher by that many pixels; save and restore keep
            // the translation from leaking into later drawing.
            c.translate(0, headerOffset);
            headerView.draw(c);
            c.restore();
        }
    }

    /**
     * Rebuilds the header only when the nearest pinned position changes; otherwise the cached view
     * is reused as is.
     */
    private void updateHeader(RecyclerView parent) {
        checkAdapter(parent);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (null == manager || manager.getChildCount() <= 0) return;
        View child = manager.getChildAt(0);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int adapterPosition = params.getViewAdapterPosition();
        int headerPosition = findHeaderPosition(parent, adapterPosition);
        if (headerPosition < 0 || this.headerPosition == headerPosition) return;
        this.headerPosition = headerPosition;
        int viewType = mAdapter.getItemViewType(headerPosition);
        // A fresh holder created outside the list's recycling, so the header view never becomes
        // one of the RecyclerView's children.
        RecyclerView.ViewHolder holder = mAdapter.createViewHolder(parent, viewType);
        this.mAdapter.bindViewHolder(holder, headerPosition);
        headerView = holder.itemView;
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
        }
        // The layout height is read as a MeasureSpec. A fixed pixel height such as 48 has zero
        // mode bits (UNSPECIFIED), so it becomes an exact 48px height, capped at the list's inner
        // height.
        int heightMode = View.MeasureSpec.getMode(layoutParams.height);
        int heightSize = View.MeasureSpec.getSize(layoutParams.height);
        if (heightMode == View.MeasureSpec.UNSPECIFIED) heightMode = View.MeasureSpec.EXACTLY;
        int maxHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        if (heightSize > maxHeight) heightSize = maxHeight;
        // Width is exactly the list width minus horizontal padding.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    /**
     * Linear walk back from the first visible position to 0; returns -1 when the position is out
     * of range or no earlier row is pinned.
     */
    private int findHeaderPosition(RecyclerView parent, int adapterPosition) {
        if (adapterPosition > mAdapter.getItemCount() || adapterPosition < 0) return -1;
        for (int i = adapterPosition; i >= 0; i--) {
            int type = mAdapter.getItemViewType(i);
            if (isPinned(parent, i, type)) return i;
        }
        return -1;
    }

    private boolean isPinned(RecyclerView parent, int adapterPosition, int viewType) {
        PinnedHeaderCallback callback = callbacks.get(viewType);
        return callback != null && callback.isPinnedPosition(parent, adapterPosition);
    }

    /**
     * True when the row under the header's bottom edge is itself pinned, which is what triggers
     * the push-up offset.
     */
    private boolean isHeaderUnder(RecyclerView parent, View child) {
        int adapterPosition = parent.getChildAdapterPosition(child);
        if (adapterPosition == RecyclerView.NO_POSITION) return false;
        int type = mAdapter.getItemViewType(adapterPosition);
        return isPinned(parent, adapterPosition, type);
    }

    /**
     * When the adapter instance differs or a change was flagged, the cached header is dropped and
     * the observer is moved to the current adapter.
     */
    private void checkAdapter(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (mAdapter != adapter || adapterChanged) {
            reset();
            if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(adapterObserver);
            mAdapter = adapter;
            if (mAdapter != null) mAdapter.registerAdapterDataObserver(adapterObserver);
        }
    }

    private void reset() {
        headerPosition = RecyclerView.NO_POSITION;
        headerView = null;
    }

    /**
     * A later call for the same type replaces the earlier callback.
     */
    public void setHeaderCallback(int type, PinnedHeaderCallback callback) {
        callbacks.put(type, callback);
    }

    public interface PinnedHeaderCallback {
        boolean isPinnedPosition(RecyclerView parent, int position);
    }
}
