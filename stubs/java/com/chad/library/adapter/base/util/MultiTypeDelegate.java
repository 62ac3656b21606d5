// Stand-in for BaseRecyclerViewAdapterHelper 2.x: tells an adapter each item's row type and the
// layout registered for that type. Own code, written from the callers.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The row type of this item. */
    protected abstract int getItemType(T item);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** Used by BaseQuickAdapter: the row type of the item at position. */
    public final int typeOf(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** Used by BaseQuickAdapter: the layout registered for a row type. */
    public final int layoutOf(int type) {
        int layout = layouts.get(type);
        if (layout == 0) {
            throw new IllegalStateException("no layout registered for item type " + type);
        }
        return layout;
    }
}
