/*
 * Binds QuickLoginActivity's phone field, protocol text and agreement checkbox, and sends clicks
 * on the protocol text, checkbox, back text and login button to its onViewClicked through
 * debouncing listeners. A view that is both a field and a click target is found once and then
 * cast, so one lookup serves both uses. The four clicked views are stored so unbind can detach
 * their listeners. unbind also nulls the activity's fields and throws if it is called a second
 * time.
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

public class QuickLoginActivity_ViewBinding implements Unbinder {
  private QuickLoginActivity target;

  private View view2131233267;

  private View view2131230815;

  private View view2131230884;

  private View view2131231830;

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    // The description names both the field and the method, so if the view is missing, the error
    // message mentions both places that need it.
    view = Utils.findRequiredView(source, R.id.user_protocol_tv, "field 'userProtocolTv' and method 'onViewClicked'");
    // castView fails if the view under this id is not a TextView, so a layout change to another
    // widget type breaks binding here.
    target.userProtocolTv = Utils.castView(view, R.id.user_protocol_tv, "field 'userProtocolTv'", TextView.class);
    view2131233267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_cbox, "field 'agreeCbox' and method 'onViewClicked'");
    // The checkbox toggles its own checked state; this listener only adds the call into
    // onViewClicked.
    target.agreeCbox = Utils.castView(view, R.id.agree_cbox, "field 'agreeCbox'", CheckBox.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_tv and login_tv have no activity field; the stored view references are the only handles
    // kept on them.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
    view2131231830 = view;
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
    QuickLoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEt = null;
    target.userProtocolTv = null;
    target.agreeCbox = null;

    view2131233267.setOnClickListener(null);
    view2131233267 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231830.setOnClickListener(null);
    view2131231830 = null;
  }
}
