/*
 * Connects an OrderDetailInfoActivity to its layout. The constructor looks up each required view
 * under a root view, stores the typed ones in the activity's fields, and sends clicks from six
 * views to the activity's single onViewClicked(View), which receives the clicked view and can tell
 * the six apart by it. The one-argument constructor uses the window's decor view as that root, so
 * every required id must already be in the content hierarchy when it runs. unbind reverses this
 * once: it clears the activity fields, detaches the six listeners and drops its own references,
 * and a second call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class OrderDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and checks it to detect a repeated call.
   */
  private OrderDetailInfoActivity target;

  /**
   * These six holders keep the clickable views so unbind can detach their listeners after the
   * activity's fields are nulled. For back_iv, recharge_alipay_tv and recharge_weixin_tv they are
   * the only reference, since those views have no activity field.
   */
  private View avatarIvView;

  private View actionTvView;

  private View rechargeDiamondTvView;

  private View backIvView;

  private View rechargeAlipayTvView;

  private View rechargeWeixinTvView;

  @UiThread
  public OrderDetailInfoActivity_ViewBinding(OrderDetailInfoActivity target) {
    // Searching from the decor view covers the whole window, including the title bar and the
    // content set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailInfoActivity_ViewBinding(final OrderDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv' and method 'onViewClicked'");
    target.avatarIv = Utils.castView(view, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    avatarIvView = view;
    // DebouncingOnClickListener discards clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickNameTv'", TextView.class);
    target.serviceScopeNameTv = Utils.findRequiredViewAsType(source, R.id.service_scope_name_tv, "field 'serviceScopeNameTv'", TextView.class);
    target.serviceNumberTv = Utils.findRequiredViewAsType(source, R.id.service_number_tv, "field 'serviceNumberTv'", TextView.class);
    target.servicePriceTv = Utils.findRequiredViewAsType(source, R.id.service_price_tv, "field 'servicePriceTv'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.expireTimeTv = Utils.findRequiredViewAsType(source, R.id.expire_time_tv, "field 'expireTimeTv'", TextView.class);
    target.orderStatusCnTv = Utils.findRequiredViewAsType(source, R.id.order_status_cn_tv, "field 'orderStatusCnTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onViewClicked'");
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    actionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payChannelLly = Utils.findRequiredViewAsType(source, R.id.pay_channel_lly, "field 'payChannelLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge_diamond_tv, "field 'rechargeDiamondTv' and method 'onViewClicked'");
    target.rechargeDiamondTv = Utils.castView(view, R.id.recharge_diamond_tv, "field 'rechargeDiamondTv'", TextView.class);
    rechargeDiamondTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreeCbox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCbox'", CheckBox.class);
    target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocolTv'", TextView.class);
    // This view and the two recharge views after it are click targets only: they get a listener
    // but no activity field, as the description string states.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_alipay_tv, "method 'onViewClicked'");
    rechargeAlipayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_weixin_tv, "method 'onViewClicked'");
    rechargeWeixinTvView = view;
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
    OrderDetailInfoActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so any later call hits the check above.
    this.target = null;

    // Nulling the view fields lets the activity release the old view tree.
    target.titleTv = null;
    target.titleContentBar = null;
    target.orderIdTv = null;
    target.orderTimeTv = null;
    target.avatarIv = null;
    target.nickNameTv = null;
    target.serviceScopeNameTv = null;
    target.serviceNumberTv = null;
    target.servicePriceTv = null;
    target.couponTv = null;
    target.totalPriceTv = null;
    target.statusTv = null;
    target.expireTimeTv = null;
    target.orderStatusCnTv = null;
    target.actionTv = null;
    target.payChannelLly = null;
    target.rechargeDiamondTv = null;
    target.agreeCbox = null;
    target.userProtocolTv = null;

    // Each listener holds the activity as target, so removing them stops these views from keeping
    // the activity reachable.
    avatarIvView.setOnClickListener(null);
    avatarIvView = null;
    actionTvView.setOnClickListener(null);
    actionTvView = null;
    rechargeDiamondTvView.setOnClickListener(null);
    rechargeDiamondTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    rechargeAlipayTvView.setOnClickListener(null);
    rechargeAlipayTvView = null;
    rechargeWeixinTvView.setOnClickListener(null);
    rechargeWeixinTvView = null;
  }
}
