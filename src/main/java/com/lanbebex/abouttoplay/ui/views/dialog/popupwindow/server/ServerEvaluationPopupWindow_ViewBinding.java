/*
 * Connects ServerEvaluationPopupWindow to its layout. It finds nine views, assigns them to the
 * popup's fields, and routes clicks on five of them to the popup's single onViewClicked handler
 * through debouncing listeners. Views that are both a field and a click target are looked up once
 * and then cast, while view_cancel and tv_change are kept only here so their listeners can be
 * removed. unbind reverses all of this and can run only once.
 */
package com.lanbebex.abouttoplay.ui.views.dialog.popupwindow.server;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.RatingStarView;

public class ServerEvaluationPopupWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ServerEvaluationPopupWindow target;

  /**
   * Each clickable view is held here so unbind can detach its listener without looking it up
   * again.
   */
  private View viewCancelView;

  private View btnEvaluationCancelView;

  private View btnEvaluationOkView;

  private View tvChangeView;

  private View ivEvalutionOkView;

  @UiThread
  public ServerEvaluationPopupWindow_ViewBinding(final ServerEvaluationPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the given source view, so every id here must exist in the popup layout.
    view = Utils.findRequiredView(source, R.id.btn_evaluation_cancel, "field 'btnEvaluationCancel' and method 'onViewClicked'");
    // castView checks the found view against the field's declared type before it is stored.
    target.btnEvaluationCancel = Utils.castView(view, R.id.btn_evaluation_cancel, "field 'btnEvaluationCancel'", RadiusTextView.class);
    btnEvaluationCancelView = view;
    // The debouncing listener ignores a click that arrives right after another, before the main
    // thread has processed the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_evaluation_ok, "field 'btnEvaluationOk' and method 'onViewClicked'");
    target.btnEvaluationOk = Utils.castView(view, R.id.btn_evaluation_ok, "field 'btnEvaluationOk'", RadiusTextView.class);
    btnEvaluationOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click handler are found and type-checked in one step.
    target.ratEvalation = Utils.findRequiredViewAsType(source, R.id.rat_evalation, "field 'ratEvalation'", RatingStarView.class);
    target.tvServerImpression = Utils.findRequiredViewAsType(source, R.id.tv_server_impression, "field 'tvServerImpression'", TextView.class);
    target.rvCheckContent = Utils.findRequiredViewAsType(source, R.id.rv_check_content, "field 'rvCheckContent'", RecyclerView.class);
    target.rvUncheckContent = Utils.findRequiredViewAsType(source, R.id.rv_uncheck_content, "field 'rvUncheckContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_evalution_ok, "field 'ivEvalutionOk' and method 'onViewClicked'");
    target.ivEvalutionOk = Utils.castView(view, R.id.iv_evalution_ok, "field 'ivEvalutionOk'", ImageView.class);
    ivEvalutionOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxName = Utils.findRequiredViewAsType(source, R.id.checkbox_name, "field 'checkboxName'", CheckBox.class);
    target.etEvalution = Utils.findRequiredViewAsType(source, R.id.et_evalution, "field 'etEvalution'", RadiusEditText.class);
    // view_cancel and tv_change have no matching field on the popup; they are kept only in this
    // class for their click listeners.
    view = Utils.findRequiredView(source, R.id.view_cancel, "method 'onViewClicked'");
    viewCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    tvChangeView = view;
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
    ServerEvaluationPopupWindow target = this.target;
    // A second call throws here instead of failing later on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the popup's view fields releases its references to the bound views.
    target.btnEvaluationCancel = null;
    target.btnEvaluationOk = null;
    target.ratEvalation = null;
    target.tvServerImpression = null;
    target.rvCheckContent = null;
    target.rvUncheckContent = null;
    target.ivEvalutionOk = null;
    target.checkboxName = null;
    target.etEvalution = null;

    // Removing each listener drops the reference the view holds to the popup through the captured
    // target.
    btnEvaluationCancelView.setOnClickListener(null);
    btnEvaluationCancelView = null;
    btnEvaluationOkView.setOnClickListener(null);
    btnEvaluationOkView = null;
    ivEvalutionOkView.setOnClickListener(null);
    ivEvalutionOkView = null;
    viewCancelView.setOnClickListener(null);
    viewCancelView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
