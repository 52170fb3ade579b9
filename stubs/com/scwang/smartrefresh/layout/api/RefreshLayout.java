// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what listeners may ask of the layout that called them.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);
}
