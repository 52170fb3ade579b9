/*
 * Finds each view of ServerReportDialog by id, stores it in the dialog's matching field, and sends
 * every clickable view's taps to onViewClicked through debouncing listeners. unbind reverses this
 * by nulling the fields and removing the listeners. A lookup fails with an exception naming the
 * field if an id is missing from the layout or the view has the wrong type. The single-argument
 * constructor searches the window's decor view, so the dialog's content must already be set when
 * binding runs.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

/**
 * Binds one dialog instance; create a new binding for each dialog that is bound.
 */
public class ServerReportDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private ServerReportDialog target;

  /**
   * Each clickable view is held separately so unbind can detach its listener. left_tv needs this
   * because the dialog has no field for it.
   */
  private View reportSuggestIv1Click;
  private View addReportIv1Click;
  private View reportSuggestIv2Click;
  private View addReportIv2Click;
  private View reportSuggestIv3Click;
  private View addReportIv3Click;
  private View reportSuggestIv4Click;
  private View addReportIv4Click;
  private View rightTvClick;
  private View leftTvClick;

  @UiThread
  public ServerReportDialog_ViewBinding(ServerReportDialog target) {
    // Uses the dialog window's whole view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerReportDialog_ViewBinding(final ServerReportDialog target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.reportSuggestRtly1 = Utils.findRequiredViewAsType(source, R.id.report_suggest_rtly1, "field 'reportSuggestRtly1'", RelativeLayout.class);
    // The description text only appears in the error thrown when the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.report_suggest_iv1, "field 'reportSuggestIv1' and method 'onViewClicked'");
    target.reportSuggestIv1 = Utils.castView(view, R.id.report_suggest_iv1, "field 'reportSuggestIv1'", ImageView.class);
    reportSuggestIv1Click = view;
    // A debouncing listener ignores taps that arrive before it has re-enabled itself after a
    // click, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_report_iv1, "field 'addReportIv1' and method 'onViewClicked'");
    target.addReportIv1 = Utils.castView(view, R.id.add_report_iv1, "field 'addReportIv1'", ImageView.class);
    addReportIv1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reportSuggestRtly2 = Utils.findRequiredViewAsType(source, R.id.report_suggest_rtly2, "field 'reportSuggestRtly2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_suggest_iv2, "field 'reportSuggestIv2' and method 'onViewClicked'");
    target.reportSuggestIv2 = Utils.castView(view, R.id.report_suggest_iv2, "field 'reportSuggestIv2'", ImageView.class);
    reportSuggestIv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_report_iv2, "field 'addReportIv2' and method 'onViewClicked'");
    target.addReportIv2 = Utils.castView(view, R.id.add_report_iv2, "field 'addReportIv2'", ImageView.class);
    addReportIv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reportSuggestRtly3 = Utils.findRequiredViewAsType(source, R.id.report_suggest_rtly3, "field 'reportSuggestRtly3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_suggest_iv3, "field 'reportSuggestIv3' and method 'onViewClicked'");
    target.reportSuggestIv3 = Utils.castView(view, R.id.report_suggest_iv3, "field 'reportSuggestIv3'", ImageView.class);
    reportSuggestIv3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_report_iv3, "field 'addReportIv3' and method 'onViewClicked'");
    target.addReportIv3 = Utils.castView(view, R.id.add_report_iv3, "field 'addReportIv3'", ImageView.class);
    addReportIv3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reportSuggestRtly4 = Utils.findRequiredViewAsType(source, R.id.report_suggest_rtly4, "field 'reportSuggestRtly4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_suggest_iv4, "field 'reportSuggestIv4' and method 'onViewClicked'");
    target.reportSuggestIv4 = Utils.castView(view, R.id.report_suggest_iv4, "field 'reportSuggestIv4'", ImageView.class);
    reportSuggestIv4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_report_iv4, "field 'addReportIv4' and method 'onViewClicked'");
    target.addReportIv4 = Utils.castView(view, R.id.add_report_iv4, "field 'addReportIv4'", ImageView.class);
    addReportIv4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reportTipTv = Utils.findRequiredViewAsType(source, R.id.report_tip_tv, "field 'reportTipTv'", TextView.class);
    // The submit view is both stored, so the dialog can enable or disable it, and wired for
    // clicks.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // left_tv is bound only for its click; no field is assigned, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.left_tv, "method 'onViewClicked'");
    leftTvClick = view;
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
    ServerReportDialog target = this.target;
    // Calling unbind a second time throws instead of failing on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call hits the check above.
    this.target = null;

    // The dialog's fields are nulled so it no longer holds the views after unbinding.
    target.etInput = null;
    target.reportSuggestRtly1 = null;
    target.reportSuggestIv1 = null;
    target.addReportIv1 = null;
    target.reportSuggestRtly2 = null;
    target.reportSuggestIv2 = null;
    target.addReportIv2 = null;
    target.reportSuggestRtly3 = null;
    target.reportSuggestIv3 = null;
    target.addReportIv3 = null;
    target.reportSuggestRtly4 = null;
    target.reportSuggestIv4 = null;
    target.addReportIv4 = null;
    target.reportTipTv = null;
    target.rightTv = null;

    // Removing each listener breaks the link from the view back to the dialog through
    // onViewClicked.
    reportSuggestIv1Click.setOnClickListener(null);
    reportSuggestIv1Click = null;
    addReportIv1Click.setOnClickListener(null);
    addReportIv1Click = null;
    reportSuggestIv2Click.setOnClickListener(null);
    reportSuggestIv2Click = null;
    addReportIv2Click.setOnClickListener(null);
    addReportIv2Click = null;
    reportSuggestIv3Click.setOnClickListener(null);
    reportSuggestIv3Click = null;
    addReportIv3Click.setOnClickListener(null);
    addReportIv3Click = null;
    reportSuggestIv4Click.setOnClickListener(null);
    reportSuggestIv4Click = null;
    addReportIv4Click.setOnClickListener(null);
    addReportIv4Click = null;
    rightTvClick.setOnClickListener(null);
    rightTvClick = null;
    leftTvClick.setOnClickListener(null);
    leftTvClick = null;
  }
}
