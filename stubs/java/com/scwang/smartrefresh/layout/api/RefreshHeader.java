// Stand-in for SmartRefreshLayout 1.x: a header shown above the content while it is pulled down
// and while it refreshes. Own code, written from the callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** True when a refresh starts, false when it ends or a pull is let go short of it. */
    void onStateChanged(boolean working);
}
