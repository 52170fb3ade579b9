/*
 * Connects WithDrawActivity's annotated fields to the views found by id under a source view, and
 * sends clicks from six of those views to onViewClicked. The views that carry a click handler are
 * also kept in fields of their own so the handlers can be removed later. unbind clears the
 * activity's view fields, removes those click handlers and marks the binding as used, so it may
 * run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which treats null as already cleared.
   */
  private WithDrawActivity target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131296310;

  private View view2131296319;

  private View view2131296734;

  private View view2131296740;

  private View view2131296464;

  private View view2131296642;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.withdrawAmountTipTv = Utils.findRequiredViewAsType(source, R.id.withdraw_amount_tip_tv, "field 'withdrawAmountTipTv'", TextView.class);
    target.rmbFlagTv = Utils.findRequiredViewAsType(source, R.id.rmb_flag_tv, "field 'rmbFlagTv'", TextView.class);
    target.withDrawAmountEt = Utils.findRequiredViewAsType(source, R.id.withdraw_amount_et, "field 'withDrawAmountEt'", EditText.class);
    // For a view with both a field and a click method, the view is found once, cast into the
    // field, stored, and then given its listener.
    view = Utils.findRequiredView(source, R.id.amount_clean_iv, "field 'amountCleanIv' and method 'onViewClicked'");
    target.amountCleanIv = Utils.castView(view, R.id.amount_clean_iv, "field 'amountCleanIv'", ImageView.class);
    view2131296310 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_withdraw_tv, "field 'allWithdrawTv' and method 'onViewClicked'");
    target.allWithdrawTv = Utils.castView(view, R.id.all_withdraw_tv, "field 'allWithdrawTv'", TextView.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usedAmountTipTv = Utils.findRequiredViewAsType(source, R.id.used_amount_tip_tv, "field 'usedAmountTipTv'", TextView.class);
    target.exchangeRateTipTv = Utils.findRequiredViewAsType(source, R.id.exchange_rate_tip_tv, "field 'exchangeRateTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withdraw_rule_tip_tv, "field 'withdrawRuleTipTv' and method 'onViewClicked'");
    target.withdrawRuleTipTv = Utils.castView(view, R.id.withdraw_rule_tip_tv, "field 'withdrawRuleTipTv'", TextView.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_tv, "field 'withDrawTv' and method 'onViewClicked'");
    target.withDrawTv = Utils.castView(view, R.id.withdraw_tv, "field 'withDrawTv'", TextView.class);
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
    // back_iv and record_tv have no field on the activity, only the click method.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_tv, "method 'onViewClicked'");
    view2131296642 = view;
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
    WithDrawActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.titleBar = null;
    target.titleTv = null;
    target.withdrawAmountTipTv = null;
    target.rmbFlagTv = null;
    target.withDrawAmountEt = null;
    target.amountCleanIv = null;
    target.allWithdrawTv = null;
    target.usedAmountTipTv = null;
    target.exchangeRateTipTv = null;
    target.withdrawRuleTipTv = null;
    target.withDrawTv = null;
    target.listRecylerView = null;

    // Removing each listener drops the reference it holds to the activity through the captured
    // target.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
  }
}
