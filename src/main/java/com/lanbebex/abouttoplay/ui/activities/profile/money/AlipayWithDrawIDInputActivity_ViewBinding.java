/*
 * Connects AlipayWithDrawIDInputActivity to its layout. The constructor looks up each required
 * view inside a source view and stores it in the activity's package-visible fields. It also
 * attaches click listeners that forward to onViewClicked. unbind reverses all of this and may run
 * only once per binding.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class AlipayWithDrawIDInputActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private AlipayWithDrawIDInputActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131230881;
    private View view2131231976;

    @UiThread
    public AlipayWithDrawIDInputActivity_ViewBinding(AlipayWithDrawIDInputActivity target) {
        // By default the whole window hierarchy is searched, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlipayWithDrawIDInputActivity_ViewBinding(final AlipayWithDrawIDInputActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // requested class, so a layout change fails at bind time instead of later.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
        target.alipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'alipayAccountEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230881 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding the view to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
        view2131231976 = view;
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
        AlipayWithDrawIDInputActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.titleContentBar = null;
        target.alipayAccountEt = null;

        // Removing the listeners drops the anonymous classes that still reference the activity.
        view2131230881.setOnClickListener(null);
        view2131230881 = null;
        view2131231976.setOnClickListener(null);
        view2131231976 = null;
    }
}
