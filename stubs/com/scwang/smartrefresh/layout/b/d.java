// Stand-in for SmartRefreshLayout 1.x's refresh listener (named `d` by its callers).
package com.scwang.smartrefresh.layout.b;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
