// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as its
// listeners see it. Own code, written from the callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the refresh now. */
    RefreshLayout finishRefresh();

    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    /** Ends the load-more now. */
    RefreshLayout finishLoadMore();

    /** Ends the load-more after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
