/*
 * Binds a ServerStopDialog's title text, tips text and its two RadiusTextView buttons from a
 * source view, and sends clicks on both buttons to the dialog's single onViewClicked handler,
 * which tells them apart by the clicked view. Lookups fail with an exception naming the field if
 * an id is missing or has the wrong type. The binding keeps the dialog and both button views so
 * that unbind can null the dialog's fields and detach the listeners. unbind may run only once,
 * because it clears the target reference that it checks.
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

public class ServerStopDialog_ViewBinding implements Unbinder {
  private ServerStopDialog target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View view7f090216;

  private View view7f090215;

  @UiThread
  public ServerStopDialog_ViewBinding(ServerStopDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerStopDialog_ViewBinding(final ServerStopDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_server_stop_ok, "field 'btnServerStopOk' and method 'onViewClicked'");
    target.btnServerStopOk = Utils.castView(view, R.id.btn_server_stop_ok, "field 'btnServerStopOk'", RadiusTextView.class);
    view7f090216 = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still
    // pending, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_server_stop_cancel, "field 'btnServerStopCancel' and method 'onViewClicked'");
    target.btnServerStopCancel = Utils.castView(view, R.id.btn_server_stop_cancel, "field 'btnServerStopCancel'", RadiusTextView.class);
    view7f090215 = view;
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
    ServerStopDialog target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTips = null;
    target.btnServerStopOk = null;
    target.btnServerStopCancel = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}
