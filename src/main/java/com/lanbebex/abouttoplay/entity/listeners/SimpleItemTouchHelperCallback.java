/*
 * Connects an ItemTouchHelper to an ItemTouchHelperListener: the helper calls onMove and onSwiped
 * with view holders, and this class turns them into adapter positions for the listener. Long-press
 * dragging is off, so a drag begins only when code calls startDrag on the helper for a row. During
 * a drag the RecyclerView is laid out again on each draw, and when the interaction ends the row's
 * alpha is put back to full.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * simple item touch helper callback
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opacity restored on each row in clearView; 1.0 means fully opaque.
     */
    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperListener mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperListener adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags cover up, down, left and right, and the swipe flags are 0, so the helper
        // starts no swipe in any direction for any row.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returns true whatever the listener reports, so ItemTouchHelper treats each move as done
        // and continues the drag from the target's position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // While a row is being dragged, the RecyclerView is measured and laid out again at its
        // current bounds on every child draw.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            recyclerView.measure(-1, -1);
            recyclerView.layout(recyclerView.getLeft(),
                    recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Puts the row back to full opacity once the drag or swipe ends, so a recycled view does
        // not keep an altered alpha.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
    }
}
