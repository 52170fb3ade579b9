/*
 * Connects LoginActivity to its layout. Each view is found by id in the source view (the window's
 * decor view by default), cast to the field's type and stored in the activity's fields. The nine
 * clickable views each get a DebouncingOnClickListener that forwards to target.onViewClicked, so
 * the id switch in the activity decides which action runs. Those views are also held here so that
 * unbind can detach their listeners and drop every reference. Unbind may run once, and a second
 * call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * These view fields exist only so unbind can remove each view's click listener.
   */
  private View view2131233261;

  private View view2131232097;

  private View view2131231467;

  private View view2131231830;

  private View view2131232718;

  private View view2131233312;

  private View view2131233416;

  private View view2131232194;

  private View view2131230881;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so the activity's layout must already be set; findRequiredView
    // throws when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    // The text names the field and method and appears in the exception when the view is absent or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.user_name_clean_iv, "field 'userNameCleanIv' and method 'onViewClicked'");
    target.userNameCleanIv = Utils.castView(view, R.id.user_name_clean_iv, "field 'userNameCleanIv'", ImageView.class);
    view2131233261 = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // handled the current one, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.userNameLine = Utils.findRequiredView(source, R.id.user_name_line, "field 'userNameLine'");
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_clean_iv, "field 'passwordCleanIv' and method 'onViewClicked'");
    target.passwordCleanIv = Utils.castView(view, R.id.password_clean_iv, "field 'passwordCleanIv'", ImageView.class);
    view2131232097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_password_show_change_iv, "field 'iconPasswordShowChangeIv' and method 'onViewClicked'");
    target.iconPasswordShowChangeIv = Utils.castView(view, R.id.icon_password_show_change_iv, "field 'iconPasswordShowChangeIv'", ImageView.class);
    view2131231467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    view2131231830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreeCbox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCbox'", CheckBox.class);
    target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocolTv'", TextView.class);
    // From here on the bindings are click-only: the activity has no fields for these views, and
    // only this class holds them.
    view = Utils.findRequiredView(source, R.id.tip_problem_tv, "method 'onViewClicked'");
    view2131232718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code_login_tv, "method 'onViewClicked'");
    view2131233312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_iv, "method 'onViewClicked'");
    view2131233416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onViewClicked'");
    view2131232194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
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
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released along with the activity.
    target.userNameEt = null;
    target.userNameCleanIv = null;
    target.userNameLine = null;
    target.passwordEt = null;
    target.passwordCleanIv = null;
    target.iconPasswordShowChangeIv = null;
    target.passwordLine = null;
    target.loginTv = null;
    target.agreeCbox = null;
    target.userProtocolTv = null;

    // Detaching each listener removes the view's reference to the target through the listener's
    // closure.
    view2131233261.setOnClickListener(null);
    view2131233261 = null;
    view2131232097.setOnClickListener(null);
    view2131232097 = null;
    view2131231467.setOnClickListener(null);
    view2131231467 = null;
    view2131231830.setOnClickListener(null);
    view2131231830 = null;
    view2131232718.setOnClickListener(null);
    view2131232718 = null;
    view2131233312.setOnClickListener(null);
    view2131233312 = null;
    view2131233416.setOnClickListener(null);
    view2131233416 = null;
    view2131232194.setOnClickListener(null);
    view2131232194 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
