// Stand-in for the zhy flowlayout library (not served): makes the tag views of a TagFlowLayout
// and hears which tags get selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Rebuilds the tags from the data. */
    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }

    /** Marks these positions selected, replacing the selection. */
    public void setSelectedList(int... poses) {
        selected.clear();
        for (int p : poses) selected.add(p);
        notifyDataChanged();
    }

    /** A tag became selected. */
    public void onSelected(int position, View view) {
        view.setSelected(true);
    }

    /** A tag stopped being selected. */
    public void unSelected(int position, View view) {
        view.setSelected(false);
    }
}
