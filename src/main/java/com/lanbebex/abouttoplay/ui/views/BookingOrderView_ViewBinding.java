/*
 * Finds the three child views of a BookingOrderView by id and stores them in its fields. unbind
 * clears those fields and may be called only once.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.abouttoplay.R;

public class BookingOrderView_ViewBinding implements Unbinder {
  private BookingOrderView target;

  @UiThread
  public BookingOrderView_ViewBinding(BookingOrderView target) {
    // The one-argument form searches the view's own hierarchy, using it as both target and source.
    this(target, target);
  }

  @UiThread
  public BookingOrderView_ViewBinding(BookingOrderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingOrderView target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderTime = null;
    target.tvOrderTip = null;
    target.lottieAnimationView = null;
  }
}
