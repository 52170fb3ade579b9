// Stand-in for SmartRefreshLayout 1.x's refresh header contract (named `f` by its callers).
package com.scwang.smartrefresh.layout.a;

public interface f extends g {
}
