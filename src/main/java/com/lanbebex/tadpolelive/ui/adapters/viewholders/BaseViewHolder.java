/*
 * Holds the bound item and its position in public fields for subclasses to read in fillHolder,
 * which draws the row; the boolean overload is empty unless overridden.
 */
package com.lanbebex.tadpolelive.ui.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public int position;

    public T info;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void fillHolder();

    public void fillHolder(boolean relockGuard){
    }


}
