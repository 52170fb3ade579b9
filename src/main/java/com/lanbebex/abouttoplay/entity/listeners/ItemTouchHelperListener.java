/*
 * Receives row moves as from and to adapter positions, and row dismissals as one position.
 */
package com.lanbebex.abouttoplay.entity.listeners;

/**
 * item touch helper listener
 */

public interface ItemTouchHelperListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
