package com.lanbebex.tadpolelive.ui.views;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid that survives the adapter's data changing under a layout pass: the
 * "Inconsistency detected" IndexOutOfBoundsException is caught and logged instead of crashing.
 */
public class WrapContentGridLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
