// Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the handle a refresh layout gives its header
// and footer when they are initialised.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
