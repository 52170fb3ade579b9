/*
 * Butter Knife binding for HistoryOrdersListDialog: it finds list_recylerview in the given view
 * and assigns it to the dialog's listRecylerview field, and unbind clears that field again.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class HistoryOrdersListDialog_ViewBinding implements Unbinder {
    private HistoryOrdersListDialog target;

    @UiThread
    public HistoryOrdersListDialog_ViewBinding(HistoryOrdersListDialog target) {
        // Uses the dialog window's decor view as the search root, so the lookup works only once
        // the content has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryOrdersListDialog_ViewBinding(HistoryOrdersListDialog target, View source) {
        this.target = target;

        target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryOrdersListDialog target = this.target;
        // A second unbind throws, because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listRecylerview = null;
    }
}
