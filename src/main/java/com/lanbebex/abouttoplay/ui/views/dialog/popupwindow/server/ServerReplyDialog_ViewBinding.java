/*
 * Binds ServerReplyDialog's views with ButterKnife. The info text, the three radio buttons and the
 * group are looked up and stored in the dialog. tv_ok is stored and given a
 * DebouncingOnClickListener that calls the no-argument target.onViewClicked. unbind nulls these
 * fields and removes that single listener, and it may run only once.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class ServerReplyDialog_ViewBinding implements Unbinder {
    private ServerReplyDialog target;

    /**
     * The OK view, kept so unbind can remove its listener.
     */
    private View view7f09062e;

    @UiThread
    public ServerReplyDialog_ViewBinding(ServerReplyDialog target) {
        // Searches from the window's decor view, so the dialog's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerReplyDialog_ViewBinding(final ServerReplyDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view is not of the given class, so a
        // layout change must keep these ids and types.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.radioZidong = Utils.findRequiredViewAsType(source, R.id.radio_zidong, "field 'radioZidong'", RadioButton.class);
        target.radioShoudong = Utils.findRequiredViewAsType(source, R.id.radio_shoudong, "field 'radioShoudong'", RadioButton.class);
        target.radioDuifang = Utils.findRequiredViewAsType(source, R.id.radio_duifang, "field 'radioDuifang'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view7f09062e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no arguments, so the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ServerReplyDialog target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvInfo = null;
        target.radioZidong = null;
        target.radioShoudong = null;
        target.radioDuifang = null;
        target.radioGroup = null;
        target.tvOk = null;
        // Removing the listener stops a later OK click from reaching a dialog whose bindings are
        // gone.
        view7f09062e.setOnClickListener(null);
        view7f09062e = null;
    }
}
