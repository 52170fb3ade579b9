/*
 * Finds PhoneLoginActivity's phone prompt, password field and login view under a root view. Clicks
 * on login, back and the forgot-password text go to the activity's single onViewClicked through
 * debouncing listeners. Back and forgot-password are looked up only for their clicks, with no
 * activity fields. unbind clears the three fields and detaches all three listeners, and a second
 * call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View view2131231830;

  private View view2131230884;

  private View view2131232717;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // The decor view serves as the search root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhoneTv = Utils.findRequiredViewAsType(source, R.id.login_phone_tv, "field 'loginPhoneTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // The login view is both a field and a click target; the activity reads its selected state and
    // tag in onViewClicked.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    view2131231830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forgot-password text is kept here only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tip_forget_password_tv, "method 'onViewClicked'");
    view2131232717 = view;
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
    PhoneLoginActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneTv = null;
    target.passwordEt = null;
    target.loginTv = null;

    // Each listener captures the activity, so all three are detached before the view references
    // are dropped.
    view2131231830.setOnClickListener(null);
    view2131231830 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131232717.setOnClickListener(null);
    view2131232717 = null;
  }
}
