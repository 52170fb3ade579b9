/*
 * Connects ModifyPasswordActivity's title and three password fields to the layout. Clicks on the
 * back, forgotten-password and confirm views are routed to onViewClicked. The constructor does all
 * lookups and listener setup; unbind clears them once and throws on a second call.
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

import com.lanbebex.abouttoplay.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    /**
     * The clickable views have no activity fields, so they are held here for unbind.
     */
    private View view2131230881;
    private View view2131231311;
    private View view2131232035;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // The decor view serves as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // Throws if this field's view is missing or not an EditText, and names the field in the
        // message.
        target.origalPasswordEt = Utils.findRequiredViewAsType(source, R.id.origal_password_et, "field 'origalPasswordEt'", EditText.class);
        target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", EditText.class);
        target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotten_tv, "method 'onViewClicked'");
        view2131231311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onViewClicked'");
        view2131232035 = view;
        // Debounced, so a fast double tap on confirm reaches onViewClicked, and so
        // doModifyPassword, once.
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
        ModifyPasswordActivity target = this.target;
        // Reading and then clearing target first makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.origalPasswordEt = null;
        target.newPasswordEt = null;
        target.confirmPasswordEt = null;

        // Removing the listeners drops the views' references to the activity.
        view2131230881.setOnClickListener(null);
        view2131230881 = null;
        view2131231311.setOnClickListener(null);
        view2131231311 = null;
        view2131232035.setOnClickListener(null);
        view2131232035 = null;
    }
}
