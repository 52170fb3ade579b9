/*
 * Connects the phone-binding screen's layout views to the activity's fields and sends clicks on
 * four of them to the activity's single onViewClicked handler. The constructor finds each id in
 * the source view and stores a typed reference on the activity. For clickable views it also keeps
 * its own reference, so unbind can later remove their listeners. unbind works once per instance:
 * it clears target first, so a second call throws IllegalStateException.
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

public class PhoneBindActivity_ViewBinding implements Unbinder {
  private PhoneBindActivity target;

  /**
   * These references are kept apart from the activity fields because back_iv has no activity field
   * at all, and unbind needs a handle on every view whose listener it must remove.
   */
  private View codeEtViewRef;
  private View codeSendTvViewRef;
  private View phoneBindTvViewRef;
  private View backIvView;

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity activity) {
    // Binds against the whole window decor view, so the activity's content view must already be
    // set when this runs, or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBindActivity_ViewBinding(final PhoneBindActivity activity, View source) {
    this.target = activity;

    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    activity.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    activity.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    View view;
    // The description names both the field and the method; ButterKnife puts it in the error it
    // raises when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.code_et, "field 'codeEt' and method 'onViewClicked'");
    activity.codeEt = Utils.castView(view, R.id.code_et, "field 'codeEt'", EditText.class);
    codeEtViewRef = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_send_tv, "field 'codeSendTv' and method 'onViewClicked'");
    activity.codeSendTv = Utils.castView(view, R.id.code_send_tv, "field 'codeSendTv'", RadiusTextView.class);
    codeSendTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", RadiusTextView.class);
    activity.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    activity.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_bind_tv, "field 'phoneBindTv' and method 'onViewClicked'");
    activity.phoneBindTv = Utils.castView(view, R.id.phone_bind_tv, "field 'phoneBindTv'", TextView.class);
    phoneBindTvViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // back_iv is bound only for its click, so no activity field is set and backIvView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity activity = this.target;
    // A null target marks this binding as already unbound; it is cleared before any field so a
    // repeated call fails at once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    activity.titleTv = null;
    activity.tipTv = null;
    activity.phoneNumberEt = null;
    activity.codeEt = null;
    activity.codeSendTv = null;
    activity.timerTv = null;
    activity.passwordEt = null;
    activity.descTv = null;
    activity.phoneBindTv = null;

    // Removing each listener drops the anonymous class's captured activity reference, so the view
    // no longer holds the activity once unbound.
    codeEtViewRef.setOnClickListener(null);
    codeEtViewRef = null;
    codeSendTvViewRef.setOnClickListener(null);
    codeSendTvViewRef = null;
    phoneBindTvViewRef.setOnClickListener(null);
    phoneBindTvViewRef = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
