/*
 * Gives each grid item a gap of space pixels on every side that getItemSidesIsHaveOffsets switches
 * on, and paints those gaps in a solid colour. getItemOffsets reserves the room and onDraw fills
 * the same strips, so both ask the same hook for each position. A subclass can override the hook
 * to drop sides, for example on the outer edge.
 */
package com.lanbebex.abouttoplay.ui.views.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing of spaceDp on the sides getItemSidesIsHaveOffsets names ({left, top, right, bottom};
 * all four by default), painted in color.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public GridDecoration(Context context, int spaceDp, int color) {
        // Converts dp to px, rounded to the nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5,
        // which truncates to 8.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Which sides of the item at this adapter position get the space: {left, top, right, bottom}. */
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        // Every side is on by default, so two neighbours each add their own gap and the space
        // between them is twice space.
        return new boolean[]{true, true, true, true};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as views being removed, keep empty offsets.
        if (position == RecyclerView.NO_POSITION) return;
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        // The array order left, top, right, bottom matches the argument order of Rect.set.
        outRect.set(sides[0] ? space : 0, sides[1] ? space : 0, sides[2] ? space : 0, sides[3] ? space : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are taken outside the margins, so the painted strips line up with the offset
            // area beyond any margin.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (sides[0]) c.drawRect(left - space, top, left, bottom, paint);
            // The top and bottom strips stretch over the side strips when those are on, which
            // fills the corners; with all sides on and space 8, the top strip runs from left - 8
            // to right + 8.
            if (sides[1]) c.drawRect(left - (sides[0] ? space : 0), top - space, right + (sides[2] ? space : 0), top, paint);
            if (sides[2]) c.drawRect(right, top, right + space, bottom, paint);
            if (sides[3]) c.drawRect(left - (sides[0] ? space : 0), bottom, right + (sides[2] ? space : 0), bottom + space, paint);
        }
    }
}
