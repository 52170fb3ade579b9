/*
 * Connects BookingOrderActivity to its layout. The constructor looks up five required views in the
 * source view, which defaults to the window's decor view, and stores them in the activity's
 * fields. Both btn_booking and back_iv get a DebouncingOnClickListener that calls onViewClicked
 * with the clicked view, and the activity tells the two apart by id. unbind reverses all of this
 * once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class BookingOrderActivity_ViewBinding implements Unbinder {
  private BookingOrderActivity target;

  /**
   * Kept only so unbind can detach the click listeners; back_iv has no field on the activity.
   */
  private View btnBookingView;
  private View backIvView;

  @UiThread
  public BookingOrderActivity_ViewBinding(BookingOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingOrderActivity_ViewBinding(final BookingOrderActivity target, View source) {
    this.target = target;

    View view;
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleBar'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btnBooking' and method 'onViewClicked'");
    target.btnBooking = Utils.castView(view, R.id.btn_booking, "field 'btnBooking'", TextView.class);
    btnBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    BookingOrderActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.titleBar = null;
    target.titleTv = null;
    target.btnBooking = null;
    target.tvOrderName = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    btnBookingView.setOnClickListener(null);
    btnBookingView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
