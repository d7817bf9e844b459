/*
 * Maps adapter positions onto three kinds of row: at most one header row holding every added
 * header view, then one row per data item, then at most one load-more footer. Paging runs as a
 * small state machine in loadMoreStatus: DEFAULT, then LOADING once a request starts, then
 * DEFAULT, FAIL or END depending on which answer the caller gives. setNewData resets that state,
 * while replaceData keeps both it and the same list object. Item clicks report the index within
 * the data, not the adapter position.
 */
package cn.alvirex.yanxuan.mvp.common.widget.refresh.adpter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One layout per item, bound in {@link #convert}; header views go in a row above the items and a
 * load-more row follows them. When the user's scroll comes to rest at the end of the list, the
 * {@link RequestLoadMoreListener} is asked for the next page; the caller answers with
 * loadMoreComplete, loadMoreFail or loadMoreEnd.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View type of the single row that holds every header view; data rows use type 0, so these
     * codes must stay nonzero and distinct from each other.
     */
    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    /**
     * DEFAULT waits for the next scroll to the end, LOADING waits for the caller's answer, FAIL
     * waits for a tap on the footer, and END stops further requests.
     */
    private static final int STATUS_DEFAULT = 0, STATUS_LOADING = 1, STATUS_FAIL = 2, STATUS_END = 3;

    private final int layoutResId;
    /**
     * Never null: the constructor and setNewData both replace null with an empty list, so counting
     * and binding use it without checks.
     */
    private List<T> data;
    /**
     * Created by the first addHeaderView; all headers share this one vertical layout, so together
     * they take a single adapter position.
     */
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    /**
     * Registering a listener switches this on; setEnableLoadMore can turn it off again.
     */
    private boolean loadMoreEnable;
    private int loadMoreStatus = STATUS_DEFAULT;
    /**
     * Read only while the status is END: true drops the footer row, false keeps it showing the end
     * text.
     */
    private boolean loadMoreEndGone;
    /**
     * Null makes the end state show the default text.
     */
    private String loadMoreEndText;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // The given list is kept rather than copied, so changes made through it appear after the
        // next notify call.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item, int position);

    public List<T> getData() {
        return data;
    }

    /**
     * Also resets the load-more status, so a list that had reached END or FAIL starts paging again
     * with the new data.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * Refills the current list instead of swapping it, so a reference taken from getData() stays
     * live; passing that same list only refreshes the views.
     */
    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    /**
     * index counts among the headers only and is clamped to their current count, so any index past
     * the end appends.
     */
    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header, Math.min(index, headerLayout.getChildCount()));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived (items added through getData() show now too). */
    public void loadMoreComplete() {
        // Back to DEFAULT, so the next scroll to the end can ask for the following page.
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /** The page failed; the row offers a retry on tap. */
    public void loadMoreFail() {
        // The footer's click listener acts only in this state.
        loadMoreStatus = STATUS_FAIL;
        notifyDataSetChanged();
    }

    /** No more pages; the row shows the given text. */
    public void loadMoreEnd(String endText) {
        loadMoreEndText = endText;
        // The row stays visible to show endText, and END stops any further request.
        setLoadMoreEnd(false);
    }

    /** No more pages; gone removes the row, else it shows that nothing more is left. */
    public void setLoadMoreEnd(boolean gone) {
        loadMoreStatus = STATUS_END;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    /**
     * Headers count as one row however many views the layout holds; a layout with no children
     * counts as none.
     */
    private int getHeaderCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * The footer shows only with a listener, paging enabled and at least one item, and not after
     * an end with gone set; with no items there is no footer, so the scroll check never requests a
     * page.
     */
    private int getLoadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnable || data.isEmpty()
                || (loadMoreStatus == STATUS_END && loadMoreEndGone)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Example: one header, 10 items and a footer give 12 positions: 0 header, 1 to 10 items,
        // 11 footer.
        return getHeaderCount() + data.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        // Everything after the data is the footer: in the example above, position 11 gives 11 - 1
        // = 10, which is not below 10, so LOADING_VIEW.
        return position - getHeaderCount() < data.size() ? 0 : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // A view can have only one parent, and a new holder for the header type may be created
            // while an older one still holds the layout, so it is detached first.
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(parent.getContext());
            // 12dp converted to pixels with the screen density.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(0xFF999999);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while loading or after the end are ignored; only a failed page can be
                    // retried by hand.
                    if (loadMoreStatus == STATUS_FAIL) {
                        loadMore();
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting the header row gives the data index; a holder with no layout
                // position gives a negative index, and the bounds check skips it.
                int position = holder.getLayoutPosition() - getHeaderCount();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW) {
            // The header layout is filled by addHeaderView; nothing is bound here.
            return;
        }
        if (type == LOADING_VIEW) {
            TextView footer = (TextView) holder.itemView;
            if (loadMoreStatus == STATUS_FAIL) {
                footer.setText("加载失败，点击重试");
            } else if (loadMoreStatus == STATUS_END) {
                footer.setText(loadMoreEndText == null ? "没有更多了" : loadMoreEndText);
            } else {
                footer.setText("正在加载…");
            }
            return;
        }
        // convert receives the data index, not the adapter position.
        int index = position - getHeaderCount();
        convert(holder, data.get(index), index);
    }

    private void loadMore() {
        // Set before the listener runs, so a listener that answers synchronously is not
        // overwritten afterwards, and further scrolls during the request do not ask again.
        loadMoreStatus = STATUS_LOADING;
        notifyDataSetChanged();
        loadMoreListener.onLoadMoreRequested();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // canScrollVertically(1) being false means the list is at its end; the DEFAULT
                // check blocks a request while one is pending, after a failure or after the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && loadMoreStatus == STATUS_DEFAULT && getLoadMoreCount() > 0) {
                    loadMore();
                }
            }
        });
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup set here replaces any span lookup already on the manager; without it a
        // multi-column grid would put the header and the footer into single cells.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the header and the load-more row take a whole line
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    /**
     * position is the index in getData(), with the header row already subtracted.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Called from a scroll or a footer tap; the listener must later call loadMoreComplete,
     * loadMoreFail or loadMoreEnd, or paging stays in LOADING.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
