// Stand-in for SmartRefreshLayout 1.x's refresh footer contract (named `e` by its callers).
package com.scwang.smartrefresh.layout.a;

public interface e extends g {
    boolean setNoMoreData(boolean noMoreData);
}
