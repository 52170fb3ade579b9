/*
 * Finds PasswordSettingActivity's title, code tip, password field and OK view under a root view.
 * Clicks on OK and on the back text go to the activity's onViewClicked through debouncing
 * listeners. The back text is looked up only for its click, so the activity has no field for it.
 * unbind clears the fields and listeners, and a second call throws.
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

public class PasswordSettingActivity_ViewBinding implements Unbinder {
  private PasswordSettingActivity target;

  private View view2131232035;

  private View view2131230884;

  @UiThread
  public PasswordSettingActivity_ViewBinding(PasswordSettingActivity target) {
    // Uses the decor view as the search root, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSettingActivity_ViewBinding(final PasswordSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tipTitleTv = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitleTv'", TextView.class);
    target.codeTipTv = Utils.findRequiredViewAsType(source, R.id.code_tip_tv, "field 'codeTipTv'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // OK is both a field and a click target, so one lookup serves the cast and the listener.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okText' and method 'onViewClicked'");
    target.okText = Utils.castView(view, R.id.ok_tv, "field 'okText'", TextView.class);
    view2131232035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_tv gets no activity field; this binding keeps it only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    view2131230884 = view;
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
    PasswordSettingActivity target = this.target;
    // A second unbind is rejected here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTitleTv = null;
    target.codeTipTv = null;
    target.passwordEt = null;
    target.okText = null;

    // Listeners are cleared so the views no longer keep the activity alive through target.
    view2131232035.setOnClickListener(null);
    view2131232035 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
