// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the header contract.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
