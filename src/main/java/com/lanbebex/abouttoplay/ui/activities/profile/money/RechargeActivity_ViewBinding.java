/*
 * Connects RechargeActivity's @BindView fields and its @OnClick handler to views in the inflated
 * layout. The constructor looks up each view by id, throwing if one is absent, and writes it into
 * the activity's fields. The back, record and pay views each get a debouncing listener that
 * forwards to onViewClicked, which drops rapid repeat clicks. Those three views are kept in fields
 * so unbind can detach their listeners, and unbind clears everything and may run only once per
 * binding.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View view2131230881;

  private View view2131232228;

  private View view2131232232;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // One local is reused for the three clickable views, and each is copied into its own field
    // before the next lookup.
    View view;
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rechargeRv = Utils.findRequiredViewAsType(source, R.id.recharge_rv, "field 'rechargeRv'", RecyclerView.class);
    target.rechargeChannelRv = Utils.findRequiredViewAsType(source, R.id.recharge_channel_rv, "field 'rechargeChannelRv'", RecyclerView.class);
    target.moneyAmountTv = Utils.findRequiredViewAsType(source, R.id.money_amount_tv, "field 'moneyAmountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_record_tv, "method 'onViewClicked'");
    view2131232228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_tv, "method 'onViewClicked'");
    view2131232232 = view;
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
    RechargeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call is caught by the check above.
    this.target = null;

    target.titleContentBar = null;
    target.titleTv = null;
    target.rechargeRv = null;
    target.rechargeChannelRv = null;
    target.moneyAmountTv = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131232228.setOnClickListener(null);
    view2131232228 = null;
    view2131232232.setOnClickListener(null);
    view2131232232 = null;
  }
}
