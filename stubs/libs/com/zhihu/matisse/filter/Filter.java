// Stand-in for Matisse (com.zhihu.matisse.filter): base of pick filters. Nothing calls them here: the platform picker does the picking.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /** 1024, for sizes in bytes. */
    public static final int K = 1024;

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Why the item may not be picked, or null if it may. */
    public abstract IncapableCause filter(Context context, Item item);
}
