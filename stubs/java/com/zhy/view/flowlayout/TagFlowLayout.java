// Stand-in for the zhy flowlayout library (not served): a FlowLayout of tags from a TagAdapter; a
// tap selects that tag alone and reports it to the click listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        for (int i = 0; i < a.getCount(); i++) {
            final int position = i;
            View tag = a.getView(this, i, a.getItem(i));
            addView(tag);
            if (a.selected.contains(i)) a.onSelected(i, tag);
            // Taps here keep exactly one tag selected and never unselect it; the library's
            // TagFlowLayout by default lets several tags be selected and unselects a tag on a
            // second tap.
            tag.setOnClickListener(v -> {
                if (!a.selected.contains(position)) {
                    for (int s : a.selected) if (s < getChildCount()) a.unSelected(s, getChildAt(s));
                    a.selected.clear();
                    a.selected.add(position);
                    a.onSelected(position, v);
                }
                if (listener != null) listener.onTagClick(v, position, this);
            });
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
