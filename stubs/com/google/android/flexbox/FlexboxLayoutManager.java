// Stand-in for flexbox's FlexboxLayoutManager: lays a RecyclerView's items out in rows that wrap, with the
// row's free space shared out by the justify-content setting, and scrolls vertically; a wrap_content list takes
// the rows' height.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item's view is created, measured and placed on each layout pass, however many there are,
 * whereas flexbox's manager lays out only the views that fit the visible area and recycles the
 * others while scrolling.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int JUSTIFY_FLEX_END = 1;
    private static final int JUSTIFY_CENTER = 2;
    private static final int JUSTIFY_SPACE_BETWEEN = 3;
    private static final int JUSTIFY_SPACE_AROUND = 4;

    private int flexDirection;
    private int flexWrap = 1;
    private int justifyContent;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** rows (0) are what this stand-in lays out */
    public void setFlexDirection(int direction) {
        // The direction is stored but never read: rows always run left to right from the top,
        // whereas flexbox's manager turns column and reverse directions into a different main
        // axis.
        flexDirection = direction;
        requestLayout();
    }

    /** 0 keeps one row, 1 wraps */
    public void setFlexWrap(int wrap) {
        flexWrap = wrap;
        requestLayout();
    }

    /** 0 start, 1 end, 2 center, 3 space between, 4 space around */
    public void setJustifyContent(int justify) {
        justifyContent = justify;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            if (!row.isEmpty() && flexWrap != 0 && rowWidth + w > width) {
                placeRow(row, rowWidth, top, width);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(child);
            rowWidth += w;
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(child) + margins(child, false));
        }
        if (!row.isEmpty()) {
            placeRow(row, rowWidth, top, width);
            top += rowHeight;
        }
        contentHeight = top + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private static int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private void placeRow(List<View> row, int rowWidth, int top, int width) {
        int free = Math.max(0, width - rowWidth);
        float gap = 0;
        float x = getPaddingLeft();
        switch (justifyContent) {
            case JUSTIFY_FLEX_END:
                x += free;
                break;
            case JUSTIFY_CENTER:
                x += free / 2f;
                break;
            case JUSTIFY_SPACE_BETWEEN:
                gap = row.size() > 1 ? free / (float) (row.size() - 1) : 0;
                break;
            case JUSTIFY_SPACE_AROUND:
                gap = free / (float) row.size();
                x += gap / 2;
                break;
            default:
                break;
        }
        for (View child : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = Math.round(x) + lp.leftMargin;
            int childTop = top + lp.topMargin;
            layoutDecorated(child, left, childTop, left + getDecoratedMeasuredWidth(child),
                    childTop + getDecoratedMeasuredHeight(child));
            x += getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin + gap;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int consumed = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
