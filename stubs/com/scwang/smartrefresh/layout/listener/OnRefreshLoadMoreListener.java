// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: both the refresh and the load-more listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.b.d;

public interface OnRefreshLoadMoreListener extends d, OnLoadMoreListener {
}
