// Stand-in for SmartRefreshLayout 1.x's RefreshFooter: the footer contract.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
