// Stand-in for BaseRecyclerViewAdapterHelper's expandable-item base class (named `a` by its callers):
// an item that reports its nesting level.
package com.chad.library.adapter.base.entity;

public abstract class a {
    public abstract int getLevel();
}
