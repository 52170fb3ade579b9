/*
 * Adds spacing around RecyclerView items, reading the layout manager at each measure to choose its
 * rules. Grids give the first row (or first column) an outer edge and split gutters across spans
 * so cells stay equal. Linear lists pad every item, and isNeedOutSide decides whether the outer
 * edges at the first and last items are kept. Any manager that is not a GridLayoutManager is cast
 * to LinearLayoutManager.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationDivider extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;
    /**
     * Used only in the linear branch; grids always get outer edges.
     */
    private boolean isNeedOutSide;

    public SpaceItemDecorationDivider(int leftRight, int topBottom) {
        this(leftRight,topBottom,true);
    }

    public SpaceItemDecorationDivider(int leftRight, int topBottom,boolean isNeedOutSide) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.isNeedOutSide = isNeedOutSide;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int spanCount = gridLayoutManager.getSpanCount();
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) { // 垂直布局下的规则
                // 只有第一行的item留出顶部间距
                boolean isFirstRow = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0;
                if (isFirstRow) {
                    outRect.top = topBottom;
                }
                outRect.bottom = topBottom;
                if (lp.getSpanSize() == spanCount) { // 如果是占满一行
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                } else {
                    // Example: spanCount 3 and leftRight 30 gives left/right of 30/10, 20/20 and
                    // 10/30 for span indexes 0, 1 and 2. Outer edges are 30, each inner gutter is
                    // 10+20=30, and every cell loses 40 in total, so widths match.
                    outRect.left = (int) ((spanCount - lp.getSpanIndex()) / (float) spanCount * leftRight);
                    outRect.right = (int) ((spanCount + 1) * leftRight / (float) spanCount - outRect.left);
                }
            } else { // 水平布局下的规则
                // 只有第一列的item留出左侧间距
                boolean isFirstColumn = gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, spanCount) == 0;
                if (isFirstColumn) {
                    outRect.left = leftRight;
                }
                outRect.right = leftRight;
                // Same split as the vertical case, with rows and columns swapped.
                if (lp.getSpanSize() == spanCount) { // 如果占满列
                    outRect.top = topBottom;
                    outRect.bottom = topBottom;
                } else {
                    outRect.top = (int) ((spanCount - lp.getSpanIndex()) / (float) spanCount * topBottom);
                    outRect.bottom = (int) ((spanCount + 1) * topBottom / (float) spanCount - outRect.top);
                }
            }
        } else {
            // Throws ClassCastException for managers that are neither grid nor linear.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {//如果是竖直方向的linearLayout
                // 需要外边距时，最后一项底部也留出间距
                if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount()-1 && isNeedOutSide) {
                    outRect.bottom = topBottom;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;
                // Without outer edges, the first item drops its top and the last keeps a zero
                // bottom, so only the gaps between items remain.
                if (parent.getChildAdapterPosition(view) == 0 && !isNeedOutSide) {
                    outRect.top = 0;
                }
            } else {//如果是水平方向的linearLayoutManager
                // Horizontal mirror: gaps come from each item's left, with the last item's right
                // edge and the first item's left edge controlled by isNeedOutSide.
                if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount()-1 && isNeedOutSide) {
                    outRect.right = leftRight;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.bottom = topBottom;
                if (parent.getChildAdapterPosition(view) == 0 && !isNeedOutSide) {
                    outRect.left = 0;
                }
            }
        }
    }
}
