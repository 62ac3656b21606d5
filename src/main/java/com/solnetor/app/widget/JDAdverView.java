/*
 * Cycles through a JDViewAdapter's rows one at a time. setAdapter resets the index, cancels any
 * pending step and shows the first row. showNext replaces the child with a fresh row from the
 * adapter, fills it for the current index, and posts itself again after 3000 ms.
 * onDetachedFromWindow cancels the posted Runnable, which stops the loop.
 */
package com.solnetor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Withdrawal ticker: shows the rows of a JDViewAdapter one at a time, the next every three seconds.
 */
public class JDAdverView extends FrameLayout {

    private JDViewAdapter adapter;
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public JDAdverView(Context context) {
        super(context);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(JDViewAdapter adapter) {
        this.adapter = adapter;
        index = 0;
        // The pending step is cancelled before the first showNext, so a second setAdapter never
        // leaves two loops posting.
        removeCallbacks(next);
        showNext();
    }

    private void showNext() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // This wraps the index; with 3 rows it goes 0, 1, 2, and then 3 % 3 = 0. It also handles
        // an adapter whose count has shrunk.
        index = index % adapter.getCount();
        View row = adapter.getView(this);
        adapter.setItem(index, row, adapter.getItem(index));
        addView(row);
        index++;
        postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }
}
