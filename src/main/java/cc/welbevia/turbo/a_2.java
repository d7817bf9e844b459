package cc.welbevia.turbo;

import android.support.v7.widget.RecyclerView;

/**
 * Subclasses must implement b; overriding a is optional because it does nothing by default.
 */
public abstract class a_2 {

    public abstract void b(RecyclerView.ViewHolder holder, int position);

    public void a(RecyclerView.ViewHolder holder, int position) {
    }
}
