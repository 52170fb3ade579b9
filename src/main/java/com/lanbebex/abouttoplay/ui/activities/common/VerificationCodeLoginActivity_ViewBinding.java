/*
 * Binds VerificationCodeLoginActivity's annotated fields and click handler to the views of its
 * layout using ButterKnife. The constructor finds each required view under the given root and
 * assigns the five fields. It attaches a DebouncingOnClickListener that calls onViewClicked to
 * next_tv, back_iv, account_login_tv, weixin_iv and qq_iv, and keeps those views so unbind can
 * detach the listeners later. unbind clears fields and listeners and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class VerificationCodeLoginActivity_ViewBinding implements Unbinder {
  private VerificationCodeLoginActivity target;

  private View view2131231976;

  private View view2131230881;

  private View view2131230758;

  private View view2131233416;

  private View view2131232194;

  @UiThread
  public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target) {
    // Binds against the window's decor view, so every id below must be present somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeLoginActivity_ViewBinding(final VerificationCodeLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing under the source, naming the field in the
    // message. A layout that drops one of these ids therefore fails at bind time rather than
    // later.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.phoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'phoneLine'");
    // next_tv is both a field and a click target, so the found view is cast to TextView and also
    // kept in view2131231976 for unbind.
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    view2131231976 = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the current one has
    // been dispatched, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreeCbox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCbox'", CheckBox.class);
    target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login_tv, "method 'onViewClicked'");
    view2131230758 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeLoginActivity target = this.target;
    // target doubles as the bound marker: it is nulled right away, so a second call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.phoneLine = null;
    target.nextTv = null;
    target.agreeCbox = null;
    target.userProtocolTv = null;

    // Removing each listener drops the anonymous classes' references to the activity; the view
    // fields are then nulled as well.
    view2131231976.setOnClickListener(null);
    view2131231976 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131233416.setOnClickListener(null);
    view2131233416 = null;
    view2131232194.setOnClickListener(null);
    view2131232194 = null;
  }
}
