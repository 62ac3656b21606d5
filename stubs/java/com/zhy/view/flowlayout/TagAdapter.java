// Stand-in for flowlayout (com.zhy.view.flowlayout): the items of a TagFlowLayout, the view of each
// (getView) and the set of selected positions. Own code, written from the callers.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    /** The layout showing these tags, once set on one. */
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    /** The view of the tag at position, for parent. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects exactly these positions. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) {
            selected.add(position);
        }
        if (layout != null) {
            layout.showSelection();
        }
    }

    int count() {
        return data.size();
    }

    View viewAt(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }
}
