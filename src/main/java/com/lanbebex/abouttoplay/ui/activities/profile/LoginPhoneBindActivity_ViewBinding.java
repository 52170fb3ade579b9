/*
 * Connects LoginPhoneBindActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view, stores it on the activity and routes clicks on the ignore,
 * send-code and bind views to onViewClicked; unbind undoes all of this once. The bind view has no
 * activity field, so its reference is kept only here, for unbind.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class LoginPhoneBindActivity_ViewBinding implements Unbinder {
    private LoginPhoneBindActivity target;

    private View view2131231488;
    private View view2131232497;
    private View view2131232115;

    @UiThread
    public LoginPhoneBindActivity_ViewBinding(LoginPhoneBindActivity target) {
        // With no root given, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginPhoneBindActivity_ViewBinding(final LoginPhoneBindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description text if the id is absent from the layout,
        // so a missing view surfaces at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.ignore_tv, "field 'ignoreTv' and method 'onViewClicked'");
        target.ignoreTv = Utils.castView(view, R.id.ignore_tv, "field 'ignoreTv'", TextView.class);
        view2131231488 = view;
        // DebouncingOnClickListener drops repeat clicks that land before it is re-enabled after
        // the first one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
        target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", RadiusTextView.class);
        view2131232497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", RadiusTextView.class);
        // Only a click handler is bound for this id; view2131232115 keeps the view so unbind can
        // detach it.
        view = Utils.findRequiredView(source, R.id.phone_bind_tv, "method 'onViewClicked'");
        view2131232115 = view;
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
        LoginPhoneBindActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than run against fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ignoreTv = null;
        target.phoneNumberEt = null;
        target.codeEt = null;
        target.sendCodeTv = null;
        target.timerTv = null;

        // Removing the listeners stops these views from holding references back to the activity.
        view2131231488.setOnClickListener(null);
        view2131231488 = null;
        view2131232497.setOnClickListener(null);
        view2131232497 = null;
        view2131232115.setOnClickListener(null);
        view2131232115 = null;
    }
}
