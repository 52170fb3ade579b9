/*
 * Wires WithDrawBindConfirmActivity's annotated fields and its click handler to views in its
 * layout, and undoes that wiring in unbind. Each field is looked up by id in the source view,
 * which defaults to the window's decor view. A missing or wrongly typed view makes construction
 * fail. The action and back views both route clicks to onViewClicked through debouncing listeners,
 * and both are kept in fields so unbind can detach them.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class WithDrawBindConfirmActivity_ViewBinding implements Unbinder {
  private WithDrawBindConfirmActivity target;

  private View view2131230783;

  private View view2131230881;

  @UiThread
  public WithDrawBindConfirmActivity_ViewBinding(WithDrawBindConfirmActivity target) {
    // Because the lookups run against the decor view, the activity's content must already be set
    // before this runs or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawBindConfirmActivity_ViewBinding(final WithDrawBindConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.payAccountNameTv = Utils.findRequiredViewAsType(source, R.id.pay_account_name_tv, "field 'payAccountNameTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.idAccountTv = Utils.findRequiredViewAsType(source, R.id.id_account_tv, "field 'idAccountTv'", TextView.class);
    target.payAccountTypeTipTv = Utils.findRequiredViewAsType(source, R.id.pay_account_type_tip_tv, "field 'payAccountTypeTipTv'", TextView.class);
    target.payAccountNumberTv = Utils.findRequiredViewAsType(source, R.id.pay_account_number_tv, "field 'payAccountNumberTv'", TextView.class);
    // action_tv is fetched once as a plain View and then cast, since the same view serves both the
    // actionTv field and the click binding. It is also stored in view2131230783 for unbind.
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onViewClicked'");
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    view2131230783 = view;
    // The debouncing listener ignores a click that follows another before it re-enables, so quick
    // repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv has no field on the activity and is held only in view2131230881, so its listener can
    // be cleared in unbind.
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
    WithDrawBindConfirmActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the activity and its views, so
    // neither keeps the other reachable after unbinding.
    target.titleTv = null;
    target.titleContentBar = null;
    target.payAccountNameTv = null;
    target.phoneNumberTv = null;
    target.idAccountTv = null;
    target.payAccountTypeTipTv = null;
    target.payAccountNumberTv = null;
    target.actionTv = null;

    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
