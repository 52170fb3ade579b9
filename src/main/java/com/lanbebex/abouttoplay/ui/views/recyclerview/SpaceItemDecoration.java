/*
 * Computes per-item offsets only and draws nothing. For grids it splits the column gap across
 * spanCount so every column ends up the same width; for single-span lists it places one gap along
 * the scroll direction. The span count comes from a GridLayoutManager or
 * StaggeredGridLayoutManager and is 1 otherwise, and the isNew flag only affects the single-span
 * path.
 */
package com.lanbebex.abouttoplay.ui.views.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between items: leftRight px between columns (or between items of a horizontal list),
 * topBottom px between rows. includeEdge also puts the gap around the outside. With setNew(true)
 * every item, the last one too, gets its gap after it (below or to its right) instead of between.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;
    private final boolean includeEdge;
    private boolean isNew;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this(leftRight, topBottom, false);
    }

    public SpaceItemDecoration(int leftRight, int topBottom, boolean includeEdge) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.includeEdge = includeEdge;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        // Any other manager, a plain LinearLayoutManager included, counts as one column.
        int spanCount = 1;
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;

        if (spanCount > 1) {
            // The column is the position modulo the span count, e.g. position 7 with 3 spans is
            // column 1.
            int column = position % spanCount;
            if (includeEdge) {
                // With leftRight 12 and 3 columns, left/right come out as 12/4, 8/8 and 4/12, so
                // both outer edges and each inner gap (4 + 8) are 12.
                outRect.left = leftRight - column * leftRight / spanCount;
                outRect.right = (column + 1) * leftRight / spanCount;
                // Only the first row gets a top gap; every row gets a bottom gap.
                if (position < spanCount) outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                // With leftRight 12 and 3 columns, left/right come out as 0/8, 4/4 and 8/0, so
                // each inner gap is 12, the outer edges are 0, and every item loses the same 8.
                outRect.left = column * leftRight / spanCount;
                outRect.right = leftRight - (column + 1) * leftRight / spanCount;
                // Rows after the first get the gap above them, so no gap sits over the first row.
                if (position >= spanCount) outRect.top = topBottom;
            }
            return;
        }

        // The gap runs along the scroll direction: leftRight for a horizontal list, topBottom
        // otherwise.
        int gap = horizontal ? leftRight : topBottom;
        int before = 0, after = 0;
        if (isNew) {
            // In this mode 3 items get 3 gaps, one after each item including the last.
            after = gap;
            if (includeEdge && position == 0) before = gap;
        } else {
            // By default 3 items get 2 gaps, one before each item except the first; includeEdge
            // adds a gap before the first and after the last.
            if (position > 0 || includeEdge) before = gap;
            if (includeEdge && position == state.getItemCount() - 1) after = gap;
        }
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
            // The cross-axis padding on both sides appears only with includeEdge.
            outRect.top = includeEdge ? topBottom : 0;
            outRect.bottom = includeEdge ? topBottom : 0;
        } else {
            outRect.top = before;
            outRect.bottom = after;
            outRect.left = includeEdge ? leftRight : 0;
            outRect.right = includeEdge ? leftRight : 0;
        }
    }
}
