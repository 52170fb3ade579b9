/*
 * Reserves room for a line after each item, and optionally before the first, then paints a line
 * into that room on every visible child. getItemOffsets and onDraw share linesBetweenRows and the
 * same first/last rules, so the reserved gap and the painted line match. Lines come either from a
 * drawable (first constructor) or from a filled Paint rectangle (second constructor), and drawLine
 * paints whichever is set. The first constructor leaves both edge flags false, so until
 * setDrawLineStyle or setShowFirstAndLast is called, only lines between items appear.
 */
package com.lanbebex.abouttoplay.ui.views.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines for a linear list, from a drawable or of a given thickness and colour. The lines run
 * across the list (between rows of a vertical list, between columns of a horizontal one); the
 * list's own LinearLayoutManager orientation decides, orientation is used when there is none.
 * drawLineStyle: 0 lines between items only, 1 also after the last, 2 also before the first and
 * after the last. setShowFirstAndLast switches those two edge lines on or off.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Read only when the layout manager is not a LinearLayoutManager; then HORIZONTAL gives lines
     * between rows and any other value gives lines between columns.
     */
    private final int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Thickness in pixels of both the reserved gap and the painted line; it stays 2 unless a
     * constructor sets it.
     */
    private int mDividerHeight = 2;
    private boolean mShowFirst;
    private boolean mShowLast;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider != null) {
            int h = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
            // The larger of the chosen intrinsic dimension and the intrinsic height, never below
            // 1: a shape with no intrinsic size (-1, -1) gives 1, and one with width -1 and height
            // 3 gives 3.
            mDividerHeight = Math.max(h, Math.max(mDivider.getIntrinsicHeight(), 1));
        }
    }

    public RecycleViewDivider(Context context, int orientation, int drawLineStyle, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        setDrawLineStyle(drawLineStyle);
    }

    public void setDrawLineStyle(int drawLineStyle) {
        // Style 0 sets neither flag, 1 sets only the last, 2 or more sets both; negative values
        // act like 0.
        mShowLast = drawLineStyle >= 1;
        mShowFirst = drawLineStyle >= 2;
    }

    public void setShowFirstAndLast(boolean show) {
        mShowFirst = show;
        mShowLast = show;
    }

    /**
     * True when the lines are strips stacked between rows; the list's real layout manager takes
     * precedence over the constructor orientation.
     */
    private boolean linesBetweenRows(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return mOrientation == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int last = state.getItemCount() - 1;
        int before = position == 0 && mShowFirst ? mDividerHeight : 0;
        // With 5 items and style 0, positions 0 to 3 get a gap after them and position 4 gets
        // none; style 1 gives position 4 a gap too.
        int after = position < last || mShowLast ? mDividerHeight : 0;
        if (linesBetweenRows(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean rows = linesBetweenRows(parent);
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (rows) {
                int left = parent.getPaddingLeft();
                // Lines span the list's width inside its padding, not just the child's width.
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && mShowFirst) {
                    // The first line fills the gap above the first item and ends at its top
                    // margin.
                    int bottom = child.getTop() - lp.topMargin;
                    drawLine(c, left, bottom - mDividerHeight, right, bottom);
                }
                if (position < last || mShowLast) {
                    // Starts just past the bottom margin, in the gap that getItemOffsets reserved.
                    int top = child.getBottom() + lp.bottomMargin;
                    drawLine(c, left, top, right, top + mDividerHeight);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && mShowFirst) {
                    int right = child.getLeft() - lp.leftMargin;
                    drawLine(c, right - mDividerHeight, top, right, bottom);
                }
                if (position < last || mShowLast) {
                    int left = child.getRight() + lp.rightMargin;
                    drawLine(c, left, top, left + mDividerHeight, bottom);
                }
            }
        }
    }

    private void drawLine(Canvas c, int left, int top, int right, int bottom) {
        // Each constructor sets only one of the drawable and the paint, so a line is painted at
        // most once.
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        if (mPaint != null) {
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
