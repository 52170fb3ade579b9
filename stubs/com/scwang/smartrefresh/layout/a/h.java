// Stand-in for SmartRefreshLayout 1.x's refresh kernel (named `h` by its callers): the handle a refresh layout
// gives its header and footer when they are initialised.
package com.scwang.smartrefresh.layout.a;

public interface h {
}
