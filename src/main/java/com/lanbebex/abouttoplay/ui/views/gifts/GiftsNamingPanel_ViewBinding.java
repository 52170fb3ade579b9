/*
 * Wires a GiftsNamingPanel to its layout. The constructor looks up thirteen views in the source
 * view and stores them in the panel's fields. It also attaches a debounced click listener to nine
 * views, and every listener forwards to the panel's single onViewClicked(View), which must tell
 * the views apart by the view passed in. Click-only views have no panel field, so they are held in
 * private fields here and unbind can detach their listeners. unbind runs once; a second call
 * throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class GiftsNamingPanel_ViewBinding implements Unbinder {
  /**
   * Panel receiving the bindings. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private GiftsNamingPanel target;

  /**
   * These fields keep each clickable view only so unbind can remove its listener. Five of them
   * have no matching field on the panel.
   */
  private View namingSendTvView;

  private View rechargeTvView;

  private View numberTvView;

  private View giftNumberTopHolderClickView;

  private View arrowTvView;

  private View giftsSendTvView;

  private View giftNumberWindowBgView;

  private View guardRankIvView;

  private View okNumberTvView;

  @UiThread
  public GiftsNamingPanel_ViewBinding(GiftsNamingPanel target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is of a different class. The
    // quoted text names the field in that error.
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", TabLayout.class);
    target.giftsNamingVp = Utils.findRequiredViewAsType(source, R.id.gifts_naming_vp, "field 'giftsNamingVp'", ViewPager.class);
    target.flagDiamondsIv = Utils.findRequiredViewAsType(source, R.id.flag_diamonds_iv, "field 'flagDiamondsIv'", ImageView.class);
    target.giftsSendLly = Utils.findRequiredViewAsType(source, R.id.gifts_send_lly, "field 'giftsSendLly'", LinearLayout.class);
    // A view with both a field and a handler is found once and cast for the field. The uncast
    // reference is kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.naming_send_tv, "field 'namingSendTv' and method 'onViewClicked'");
    target.namingSendTv = Utils.castView(view, R.id.naming_send_tv, "field 'namingSendTv'", TextView.class);
    namingSendTvView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usedMoneyTv = Utils.findRequiredViewAsType(source, R.id.used_money_tv, "field 'usedMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'onViewClicked'");
    target.rechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
    rechargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_tv, "field 'numberTv' and method 'onViewClicked'");
    target.numberTv = Utils.castView(view, R.id.number_tv, "field 'numberTv'", TextView.class);
    numberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.giftsPannelLly = Utils.findRequiredViewAsType(source, R.id.gifts_pannel_lly, "field 'giftsPannelLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gift_number_top_holder_view, "field 'giftNumberTopHolderView' and method 'onViewClicked'");
    // Stored as a plain View, so no cast is needed.
    target.giftNumberTopHolderView = view;
    giftNumberTopHolderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.giftNumberWindowRtly = Utils.findRequiredViewAsType(source, R.id.gift_number_window_rtly, "field 'giftNumberWindowRtly'", RelativeLayout.class);
    target.giftCustomNumberLly = Utils.findRequiredViewAsType(source, R.id.gift_custom_number_lly, "field 'giftCustomNumberLly'", LinearLayout.class);
    target.giftNumberEt = Utils.findRequiredViewAsType(source, R.id.gift_number_et, "field 'giftNumberEt'", EditText.class);
    // From here on, the views are click targets only. The panel gets the handler but no field for
    // them.
    view = Utils.findRequiredView(source, R.id.arrow_tv, "method 'onViewClicked'");
    arrowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gifts_send_tv, "method 'onViewClicked'");
    giftsSendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_number_window_bg, "method 'onViewClicked'");
    giftNumberWindowBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_rank_iv, "method 'onViewClicked'");
    guardRankIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_number_tv, "method 'onViewClicked'");
    okNumberTvView = view;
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
    GiftsNamingPanel target = this.target;
    // target is nulled just below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the panel's fields drops its references to the layout's views.
    target.titleIndicator = null;
    target.giftsNamingVp = null;
    target.flagDiamondsIv = null;
    target.giftsSendLly = null;
    target.namingSendTv = null;
    target.usedMoneyTv = null;
    target.rechargeTv = null;
    target.numberTv = null;
    target.giftsPannelLly = null;
    target.giftNumberTopHolderView = null;
    target.giftNumberWindowRtly = null;
    target.giftCustomNumberLly = null;
    target.giftNumberEt = null;

    // The anonymous listeners capture the panel. Removing them ensures the views no longer
    // reference it through those listeners.
    namingSendTvView.setOnClickListener(null);
    namingSendTvView = null;
    rechargeTvView.setOnClickListener(null);
    rechargeTvView = null;
    numberTvView.setOnClickListener(null);
    numberTvView = null;
    giftNumberTopHolderClickView.setOnClickListener(null);
    giftNumberTopHolderClickView = null;
    arrowTvView.setOnClickListener(null);
    arrowTvView = null;
    giftsSendTvView.setOnClickListener(null);
    giftsSendTvView = null;
    giftNumberWindowBgView.setOnClickListener(null);
    giftNumberWindowBgView = null;
    guardRankIvView.setOnClickListener(null);
    guardRankIvView = null;
    okNumberTvView.setOnClickListener(null);
    okNumberTvView = null;
  }
}
