/*
 * Binds the pay-order screen's views from a layout tree into the fields of a PayOrderActivity and
 * sends clicks on five of them to its onViewClicked method. The constructor looks up each view by
 * resource id and casts it to the field's widget type. For each clickable view it also keeps the
 * reference in a private field, so unbind can later detach the listener. unbind undoes all of this
 * once; a second call on the same instance throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PayOrderActivity target;

  /**
   * These fields hold the clickable views so unbind can remove their listeners; each is set in the
   * constructor and nulled in unbind.
   */
  private View view2131232522;

  private View view2131232514;

  private View view2131231095;

  private View view2131232109;

  private View view2131230881;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type; the quoted text
    // names the field in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.serviceScopeNameTv = Utils.findRequiredViewAsType(source, R.id.service_scope_name_tv, "field 'serviceScopeNameTv'", TextView.class);
    target.serviceMoreIv = Utils.findRequiredViewAsType(source, R.id.service_more_iv, "field 'serviceMoreIv'", ImageView.class);
    // Views that also take clicks are found untyped first, so the same reference can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.service_scope_lly, "field 'serviceScopeLly' and method 'onViewClicked'");
    target.serviceScopeLly = Utils.castView(view, R.id.service_scope_lly, "field 'serviceScopeLly'", LinearLayout.class);
    view2131232522 = view;
    // DebouncingOnClickListener ignores a further click that arrives before it re-enables itself
    // on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked and pass the clicked view, so the
        // activity has to branch on that view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.serviceNumberTv = Utils.findRequiredViewAsType(source, R.id.service_number_tv, "field 'serviceNumberTv'", TextView.class);
    target.serviceNumberIv = Utils.findRequiredViewAsType(source, R.id.service_number_iv, "field 'serviceNumberIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.service_number_lly, "field 'serviceNumberLly' and method 'onViewClicked'");
    target.serviceNumberLly = Utils.castView(view, R.id.service_number_lly, "field 'serviceNumberLly'", LinearLayout.class);
    view2131232514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.servicePriceTv = Utils.findRequiredViewAsType(source, R.id.service_price_tv, "field 'servicePriceTv'", TextView.class);
    target.servicePriceLly = Utils.findRequiredViewAsType(source, R.id.service_price_lly, "field 'servicePriceLly'", LinearLayout.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.couponIv = Utils.findRequiredViewAsType(source, R.id.coupon_iv, "field 'couponIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.coupon_lly, "field 'couponLly' and method 'onViewClicked'");
    target.couponLly = Utils.castView(view, R.id.coupon_lly, "field 'couponLly'", LinearLayout.class);
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button is handled like the rows above: it is bound to a field and also wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view2131232109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreeCbox = Utils.findRequiredViewAsType(source, R.id.agree_cbox, "field 'agreeCbox'", CheckBox.class);
    target.userProtocolTv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocolTv'", TextView.class);
    // back_iv is only wired for clicks and fills no activity field, so unbind has no activity
    // field to clear for it.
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
    PayOrderActivity target = this.target;
    // Because target is nulled right after this check, a repeated unbind ends here instead of
    // clearing everything a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references means the activity no longer holds on to these views after
    // unbind.
    target.titleTv = null;
    target.avatarIv = null;
    target.nicknameTv = null;
    target.serviceScopeNameTv = null;
    target.serviceMoreIv = null;
    target.serviceScopeLly = null;
    target.serviceNumberTv = null;
    target.serviceNumberIv = null;
    target.serviceNumberLly = null;
    target.servicePriceTv = null;
    target.servicePriceLly = null;
    target.couponTv = null;
    target.couponIv = null;
    target.couponLly = null;
    target.payTv = null;
    target.agreeCbox = null;
    target.userProtocolTv = null;

    // Each listener captures the activity, so removing it stops these views from keeping the
    // activity reachable.
    view2131232522.setOnClickListener(null);
    view2131232522 = null;
    view2131232514.setOnClickListener(null);
    view2131232514 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131232109.setOnClickListener(null);
    view2131232109 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
