/*
 * Connects MyWalletActivity's annotated view fields to views looked up by id under a source view,
 * and routes clicks on the back, record and recharge views to its onViewClicked. unbind undoes
 * both.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private MyWalletActivity target;

  /**
   * Kept so that unbind can remove the back view's click listener.
   */
  private View view2131230881;

  private View view2131232228;

  private View view2131232232;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // With no explicit root, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and the typed ones also throw if the view has
    // another class, so the layout must contain all twelve ids.
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.myPlayerWalletSv = Utils.findRequiredViewAsType(source, R.id.my_player_wallet_sv, "field 'myPlayerWalletSv'", ScrollView.class);
    target.rechargeRv = Utils.findRequiredViewAsType(source, R.id.recharge_rv, "field 'rechargeRv'", RecyclerView.class);
    target.rechargeChannelRv = Utils.findRequiredViewAsType(source, R.id.recharge_channel_rv, "field 'rechargeChannelRv'", RecyclerView.class);
    target.moneyAmountTv = Utils.findRequiredViewAsType(source, R.id.money_amount_tv, "field 'moneyAmountTv'", TextView.class);
    target.myPlaymateWalletCl = Utils.findRequiredViewAsType(source, R.id.my_playmate_wallet_cl, "field 'myPlaymateWalletCl'", CoordinatorLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TabLayout.class);
    target.walletVp = Utils.findRequiredViewAsType(source, R.id.wallet_vp, "field 'walletVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    // DebouncingOnClickListener drops clicks that arrive before the reset posted by the last
    // accepted click, so a rapid double tap reaches onViewClicked only once.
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
    MyWalletActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after release.
    target.titleContentBar = null;
    target.titleTv = null;
    target.myPlayerWalletSv = null;
    target.rechargeRv = null;
    target.rechargeChannelRv = null;
    target.moneyAmountTv = null;
    target.myPlaymateWalletCl = null;
    target.titleBar = null;
    target.walletVp = null;

    // Removing the listeners drops the anonymous click handlers, each of which references the
    // activity.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131232228.setOnClickListener(null);
    view2131232228 = null;
    view2131232232.setOnClickListener(null);
    view2131232232 = null;
  }
}
