package cc.welbevia.turbo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses make the holder for a view type and fill it with
 * its item; item click listeners added here hear taps and long presses on the rows.
 */
public abstract class BaseTurboAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater mLayoutInflater;
    private final List<T> mData;
    private final List<OnItemClickListener> mItemClickListeners = new ArrayList<>();

    public BaseTurboAdapter(Context context) {
        this(context, null);
    }

    public BaseTurboAdapter(Context context, List<T> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** View type of the row at position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Makes the holder for a view type. */
    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    /** Fills a holder with its item. */
    protected abstract void convert(VH holder, T item);

    /** Inflates a row layout. */
    protected View inflateItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        mItemClickListeners.add(listener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            for (OnItemClickListener listener : mItemClickListeners) listener.onItemClick(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            for (OnItemClickListener listener : mItemClickListeners) listener.onItemLongClick(holder, holder.getAdapterPosition());
            return !mItemClickListeners.isEmpty();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, getItem(position));
    }
}
