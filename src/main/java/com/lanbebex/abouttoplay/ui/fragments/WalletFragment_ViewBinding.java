/*
 * Connects a WalletFragment to the views in its layout. The constructor finds each required view
 * in source and stores it in a fragment field. It also sends clicks on the exchange, withdraw and
 * recharge views to the fragment's single onViewClicked handler. unbind reverses both steps and
 * may run only once for each binding.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Holds exchange_tv only so that unbind can detach its click listener.
   */
  private View view2131231223;

  private View view2131233426;

  /**
   * Holds recharge_tv, which has no fragment field, so this is the only reference used to clear
   * its listener.
   */
  private View view2131232232;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or, for typed lookups, if the view is of
    // another class; the message names the field.
    target.rechargeRv = Utils.findRequiredViewAsType(source, R.id.recharge_rv, "field 'rechargeRv'", RecyclerView.class);
    target.rechargeChannelRv = Utils.findRequiredViewAsType(source, R.id.recharge_channel_rv, "field 'rechargeChannelRv'", RecyclerView.class);
    target.moneyTypeTv = Utils.findRequiredViewAsType(source, R.id.money_type_tv, "field 'moneyTypeTv'", TextView.class);
    target.moneyAmountTv = Utils.findRequiredViewAsType(source, R.id.money_amount_tv, "field 'moneyAmountTv'", TextView.class);
    target.bodyView = Utils.findRequiredView(source, R.id.body_view, "field 'bodyView'");
    target.serviceTv = Utils.findRequiredView(source, R.id.service_tv, "field 'serviceTv'");
    View view;
    // One lookup serves both the exchangeTv field and the click handler, so the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onViewClicked'");
    target.exchangeTv = Utils.castView(view, R.id.exchange_tv, "field 'exchangeTv'", TextView.class);
    view2131231223 = view;
    // All three listeners pass the clicked view to the same onViewClicked; the debouncing listener
    // drops clicks that come too quickly after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_tv, "field 'withdrawTv' and method 'onViewClicked'");
    target.withdrawTv = Utils.castView(view, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    view2131233426 = view;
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
    WalletFragment target = this.target;
    // A second unbind stops here with an exception because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeRv = null;
    target.rechargeChannelRv = null;
    target.moneyTypeTv = null;
    target.moneyAmountTv = null;
    target.bodyView = null;
    target.serviceTv = null;
    target.exchangeTv = null;
    target.withdrawTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131233426.setOnClickListener(null);
    view2131233426 = null;
    view2131232232.setOnClickListener(null);
    view2131232232 = null;
  }
}
