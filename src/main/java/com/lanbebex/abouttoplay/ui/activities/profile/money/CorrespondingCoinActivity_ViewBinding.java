/*
 * Connects CorrespondingCoinActivity to its layout. The constructor finds each required view
 * inside a source view and assigns it to the activity's fields. For clickable views it attaches
 * debouncing listeners that forward to onViewClicked. The click targets are kept in fields so that
 * unbind can detach their listeners. unbind then nulls every field and listener, and a second call
 * throws.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class CorrespondingCoinActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards signals cleared bindings.
     */
    private CorrespondingCoinActivity target;

    /**
     * One field per clickable view: record, balance row, rice row, recharge button and back.
     */
    private View view2131232242;
    private View view2131230887;
    private View view2131232283;
    private View view2131232232;
    private View view2131230881;

    @UiThread
    public CorrespondingCoinActivity_ViewBinding(CorrespondingCoinActivity target) {
        // Without an explicit source, lookups start at the window's decor view, so every view in
        // the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CorrespondingCoinActivity_ViewBinding(final CorrespondingCoinActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another class, so
        // layout mismatches surface at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
        // Views that are both fields and click targets are found once. castView then checks their
        // type, so a single lookup serves the field and the listener.
        view = Utils.findRequiredView(source, R.id.record_tv, "field 'recordTv' and method 'onViewClicked'");
        target.recordTv = Utils.castView(view, R.id.record_tv, "field 'recordTv'", TextView.class);
        view2131232242 = view;
        // Each listener forwards the clicked view to the same handler, which switches on its id.
        // The debouncing base class suppresses rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.moneyTypeTv = Utils.findRequiredViewAsType(source, R.id.money_type_tv, "field 'moneyTypeTv'", TextView.class);
        target.moneyAmountTv = Utils.findRequiredViewAsType(source, R.id.money_amount_tv, "field 'moneyAmountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.balance_to_diamonds_lly, "field 'balanceToDiamondsLly' and method 'onViewClicked'");
        target.balanceToDiamondsLly = Utils.castView(view, R.id.balance_to_diamonds_lly, "field 'balanceToDiamondsLly'", LinearLayout.class);
        view2131230887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rice_to_diamonds_lly, "field 'riceToDiamondsLly' and method 'onViewClicked'");
        target.riceToDiamondsLly = Utils.castView(view, R.id.rice_to_diamonds_lly, "field 'riceToDiamondsLly'", LinearLayout.class);
        view2131232283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'onViewClicked'");
        target.rechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
        view2131232232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back_iv has no field in the activity and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CorrespondingCoinActivity target = this.target;
        // The target is read into a local and then cleared, so any later unbind call hits this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields releases the activity's references to the layout's views.
        target.titleTv = null;
        target.titleContentBar = null;
        target.recordTv = null;
        target.moneyTypeTv = null;
        target.moneyAmountTv = null;
        target.balanceToDiamondsLly = null;
        target.riceToDiamondsLly = null;
        target.rechargeTv = null;

        // Detaching each listener removes the anonymous classes that hold the activity, after
        // which the stored views are released.
        view2131232242.setOnClickListener(null);
        view2131232242 = null;
        view2131230887.setOnClickListener(null);
        view2131230887 = null;
        view2131232283.setOnClickListener(null);
        view2131232283 = null;
        view2131232232.setOnClickListener(null);
        view2131232232 = null;
        view2131230881.setOnClickListener(null);
        view2131230881 = null;
    }
}
