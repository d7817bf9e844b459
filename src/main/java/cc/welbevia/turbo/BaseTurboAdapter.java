package cc.welbevia.turbo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses make the holder for a view type (b) and fill it
 * with its item (a); item binders added here hear taps (b) and long presses (a) on the rows.
 */
public abstract class BaseTurboAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater mLayoutInflater;
    private final List<T> mData;
    private final List<a_2> mItemBinders = new ArrayList<>();

    public BaseTurboAdapter(Context context) {
        this(context, null);
    }

    public BaseTurboAdapter(Context context, List<T> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** View type of the row at position. */
    protected int i(int position) {
        return 0;
    }

    /** Makes the holder for a view type. */
    protected abstract VH b(ViewGroup parent, int viewType);

    /** Fills a holder with its item. */
    protected abstract void a(VH holder, T item);

    /** Inflates a row layout. */
    protected View a(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> aD() {
        return mData;
    }

    public void addItemBinder(a_2 binder) {
        mItemBinders.add(binder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return i(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = b(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            for (a_2 binder : mItemBinders) binder.b(holder, holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            for (a_2 binder : mItemBinders) binder.a(holder, holder.getAdapterPosition());
            return !mItemBinders.isEmpty();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, getItem(position));
    }
}
