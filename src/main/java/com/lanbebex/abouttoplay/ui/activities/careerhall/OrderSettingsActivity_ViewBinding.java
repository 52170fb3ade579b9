/*
 * Binds OrderSettingsActivity's title and list views and its back-icon click by looking them up in
 * a root view, and releases them in unbind. The one-argument constructor uses the window's decor
 * view as that root. The back icon's listener is debounced and calls onViewClicked. unbind may run
 * only once, since it clears the target first and a second call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class OrderSettingsActivity_ViewBinding implements Unbinder {
    private OrderSettingsActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View backIvView;

    @UiThread
    public OrderSettingsActivity_ViewBinding(OrderSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderSettingsActivity_ViewBinding(final OrderSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail if an id is missing or its view has the wrong type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes any repeat call hit the check above.
        this.target = null;

        target.titleTv = null;
        target.listRecylerview = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
