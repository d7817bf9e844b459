package cc.welbevia.turbo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose subclass gives the view type of a position (i), builds the holder of a type (b)
 * and binds an item (a). A tap on a row goes to the item binders added with addItemBinder.
 */
public abstract class BaseTurboAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mData;
    private final List<a_2> itemBinders = new ArrayList<>();

    public BaseTurboAdapter(Context context) {
        this(context, null);
    }

    public BaseTurboAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract int i(int position);

    protected abstract VH b(ViewGroup parent, int viewType);

    protected abstract void a(VH holder, T item);

    /** Inflates a row layout into parent without attaching it. */
    protected View a(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> aD() {
        return mData;
    }

    public void addItemBinder(a_2 binder) {
        itemBinders.add(binder);
    }

    @Override
    public int getItemViewType(int position) {
        return i(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        a(holder, getItem(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (a_2 binder : itemBinders) binder.b(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
