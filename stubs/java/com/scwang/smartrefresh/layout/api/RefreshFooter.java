// Stand-in for SmartRefreshLayout 1.x: a footer shown below the content while it is pulled up
// and while more is loading. Own code, written from the callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** True when a load-more starts, false when it ends or a pull is let go short of it. */
    void onStateChanged(boolean working);
}
