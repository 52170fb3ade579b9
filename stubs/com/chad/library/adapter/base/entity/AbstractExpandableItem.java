// Stand-in for BaseRecyclerViewAdapterHelper's AbstractExpandableItem: an item that reports its nesting level.
package com.chad.library.adapter.base.entity;

public abstract class AbstractExpandableItem {
    public abstract int getLevel();
}
