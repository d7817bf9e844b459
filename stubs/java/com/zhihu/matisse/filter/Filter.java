// Stand-in for the Matisse picker library (not served): refuses picked items that break a rule.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** The types this filter checks. */
    protected abstract Set<MimeType> constraintTypes();

    /** Null accepts the item. */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) if (type.mime.equals(item.mimeType)) return true;
        return false;
    }
}
