/*
 * Callback invoked with the BaseViewHolder of a list row whose drag starts.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * drag sort listener
 */
public interface DragSortListener {
    void onDragStart(BaseViewHolder viewHolder);
}
