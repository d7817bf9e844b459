package cc.welbevia.turbo;

import android.support.v7.widget.RecyclerView;

/**
 * Subclasses must implement onItemClick; overriding onItemLongClick is optional because it does
 * nothing by default.
 */
public abstract class OnItemClickListener {

    public abstract void onItemClick(RecyclerView.ViewHolder holder, int position);

    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }
}
