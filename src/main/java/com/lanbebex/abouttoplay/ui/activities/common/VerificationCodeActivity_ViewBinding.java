/*
 * Binds VerificationCodeActivity's tip texts, code entry view, send text and timer text, and sends
 * clicks on the send and back texts to onViewClicked. The one-argument constructor searches the
 * window's decor view. A missing or mistyped view throws during lookup. unbind nulls the five
 * fields, detaches both listeners, and throws on a second call.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.VerificationCodeView;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  /**
   * Kept so unbind can remove the send text's listener. The activity holds the same view as
   * sendTv.
   */
  private View codeSendTvView;

  private View backTvView;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
    target.codeTipTv = Utils.findRequiredViewAsType(source, R.id.code_tip_tv, "field 'codeTipTv'", TextView.class);
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeView, "field 'verificationCodeView'", VerificationCodeView.class);
    // The send text is both a field and a click source, so it is found once as a View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.code_send_tv, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = Utils.castView(view, R.id.code_send_tv, "field 'sendTv'", TextView.class);
    codeSendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
    // The back text is bound only for its click. The activity finds it separately by id to show
    // it.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // Nulling target first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTitle = null;
    target.codeTipTv = null;
    target.verificationCodeView = null;
    target.sendTv = null;
    target.timerTv = null;

    // Removing both listeners drops their references to the activity.
    codeSendTvView.setOnClickListener(null);
    codeSendTvView = null;
    backTvView.setOnClickListener(null);
    backTvView = null;
  }
}
