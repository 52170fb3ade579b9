/*
 * Connects ServerMessageMorePopupWindow to its layout with ButterKnife. The constructor looks up
 * seven views under source and stores six of them in the window's fields. It gives each of the
 * seven a DebouncingOnClickListener that forwards to target.onViewClicked. Each clicked view is
 * also kept in a private field so that unbind can detach its listener. unbind nulls the window's
 * fields, removes every listener and drops its own references, and it may run only once.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class ServerMessageMorePopupWindow_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state marks the bindings as cleared.
     */
    private ServerMessageMorePopupWindow target;

    /**
     * Views held only so unbind can remove their listeners; view7f090186 holds view_cancel, which
     * has no field on the window.
     */
    private View view7f090032;
    private View view7f09013c;
    private View view7f090190;
    private View view7f0901c4;
    private View view7f0906c5;
    private View view7f0908c4;
    private View view7f090186;

    /**
     * findRequiredView throws if an id is absent under source, so the layout searched must contain
     * all seven ids. castView throws if a view's class does not match its field type.
     */
    @UiThread
    public ServerMessageMorePopupWindow_ViewBinding(final ServerMessageMorePopupWindow target,
                                                    View source) {
        this.target = target;

        View view;
        // The message names both the field and the method, so a failed lookup reports which
        // binding broke.
        view = Utils.findRequiredView(source, R.id.about_ta_tv, "field 'aboutTaTv' and method 'onViewClicked'");
        target.aboutTaTv = Utils.castView(view, R.id.about_ta_tv, "field 'aboutTaTv'", TextView.class);
        view7f090032 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attentionTv' and method 'onViewClicked'");
        target.attentionTv = Utils.castView(view, R.id.attention_tv, "field 'attentionTv'", TextView.class);
        view7f09013c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.black_tv, "field 'blackTv' and method 'onViewClicked'");
        target.blackTv = Utils.castView(view, R.id.black_tv, "field 'blackTv'", TextView.class);
        view7f090190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_no_disturb_tv, "field 'messageNoDisturbTv' and method 'onViewClicked'");
        target.messageNoDisturbTv = Utils.castView(view, R.id.message_no_disturb_tv, "field 'messageNoDisturbTv'", TextView.class);
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_tv, "field 'reportTv' and method 'onViewClicked'");
        target.reportTv = Utils.castView(view, R.id.report_tv, "field 'reportTv'", TextView.class);
        view7f0906c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel button is cast to RadiusTextView to match its field type, unlike the five
        // TextView options.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", RadiusTextView.class);
        view7f0908c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view_cancel only drives onViewClicked; no field on the window is assigned.
        view = Utils.findRequiredView(source, R.id.view_cancel, "method 'onViewClicked'");
        view7f090186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ServerMessageMorePopupWindow target = this.target;
        // target is nulled on the first call, so a second call fails here with an exception
        // instead of nulling twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the window's fields stops it from holding views after unbind; any later use of
        // them, such as setActionTip, meets null.
        target.aboutTaTv = null;
        target.attentionTv = null;
        target.blackTv = null;
        target.messageNoDisturbTv = null;
        target.reportTv = null;
        target.btnCancel = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the window.
        view7f090032.setOnClickListener(null);
        view7f090032 = null;
        view7f09013c.setOnClickListener(null);
        view7f09013c = null;
        view7f090190.setOnClickListener(null);
        view7f090190 = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f0906c5.setOnClickListener(null);
        view7f0906c5 = null;
        view7f0908c4.setOnClickListener(null);
        view7f0908c4 = null;
        view7f090186.setOnClickListener(null);
        view7f090186 = null;
    }
}
