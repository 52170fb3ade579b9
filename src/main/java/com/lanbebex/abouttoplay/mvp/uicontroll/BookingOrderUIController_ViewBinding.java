/*
 * Binds five views of the booking order layout into a BookingOrderUIController's fields, and
 * clears those fields again on unbind.
 */
package com.lanbebex.abouttoplay.mvp.uicontroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.BookingOrderView;

public class BookingOrderUIController_ViewBinding implements Unbinder {
  private BookingOrderUIController target;

  /**
   * Each lookup fails with an exception naming the field if the id is absent or the view has the
   * wrong class, so the layout must contain all five ids.
   */
  @UiThread
  public BookingOrderUIController_ViewBinding(BookingOrderUIController target, View source) {
    this.target = target;

    target.bookingOrderView = Utils.findRequiredViewAsType(source, R.id.bookingOrderView, "field 'bookingOrderView'", BookingOrderView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.btnTimer = Utils.findRequiredViewAsType(source, R.id.btn_timer, "field 'btnTimer'", RadiusTextView.class);
    target.ivTimerTip = Utils.findRequiredViewAsType(source, R.id.iv_timer_tip, "field 'ivTimerTip'", ImageView.class);
    target.callNumberTipTv = Utils.findRequiredViewAsType(source, R.id.call_number_tip_tv, "field 'callNumberTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingOrderUIController target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the controller's references to the views, so they can be collected
    // once the screen is gone.
    target.bookingOrderView = null;
    target.rvOrder = null;
    target.btnTimer = null;
    target.ivTimerTip = null;
    target.callNumberTipTv = null;
  }
}
