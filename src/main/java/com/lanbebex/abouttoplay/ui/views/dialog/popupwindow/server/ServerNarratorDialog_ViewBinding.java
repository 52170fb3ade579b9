/*
 * Binds ServerNarratorDialog's views with ButterKnife. The close, cancel and OK views are stored
 * in the dialog's fields and each gets a DebouncingOnClickListener that forwards to
 * target.onViewClicked. The EditText is stored without a listener. unbind undoes this once: it
 * nulls the dialog fields, detaches the three listeners and drops its own references.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class ServerNarratorDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses null to detect a second call.
     */
    private ServerNarratorDialog target;

    /**
     * Kept only so unbind can remove the three click listeners.
     */
    private View view7f0901b6;
    private View view7f09007b;
    private View view7f090080;

    /**
     * Uses the dialog window's decor view as the search root, so the dialog's content must already
     * be set when this runs.
     */
    @UiThread
    public ServerNarratorDialog_ViewBinding(ServerNarratorDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerNarratorDialog_ViewBinding(final ServerNarratorDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is absent, so the layout searched must contain every
        // id bound here.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view7f0901b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", RadiusTextView.class);
        view7f09007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", RadiusTextView.class);
        view7f090080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The input is only looked up and type-checked with no click listener, so unbind has just
        // its field to clear.
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ServerNarratorDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivClose = null;
        target.btnCancel = null;
        target.btnOk = null;
        target.etInput = null;
        // Listeners are cleared so the views stop calling into the dialog after unbind.
        view7f0901b6.setOnClickListener(null);
        view7f0901b6 = null;
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
    }
}
