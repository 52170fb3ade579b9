/*
 * Wires the views of CareerPriceSettingActivity: seven display and input fields plus ok_tv, and
 * routes clicks on ok_tv and back_iv to onViewClicked through debouncing listeners. Each clickable
 * view is kept in a field so unbind can remove its listener. unbind nulls every bound field and
 * may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class CareerPriceSettingActivity_ViewBinding implements Unbinder {
  private CareerPriceSettingActivity target;

  /**
   * Holds the back_iv view.
   */
  private View view2131230881;

  /**
   * Holds the ok_tv view.
   */
  private View view2131232035;

  @UiThread
  public CareerPriceSettingActivity_ViewBinding(CareerPriceSettingActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareerPriceSettingActivity_ViewBinding(final CareerPriceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.careerLevelIv = Utils.findRequiredViewAsType(source, R.id.career_level_iv, "field 'careerLevelIv'", ImageView.class);
    target.careerLevelTv = Utils.findRequiredViewAsType(source, R.id.career_level_tv, "field 'careerLevelTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderAverageTv = Utils.findRequiredViewAsType(source, R.id.order_average_tv, "field 'orderAverageTv'", TextView.class);
    target.careerUpgradeTipTv = Utils.findRequiredViewAsType(source, R.id.career_upgrade_tip_tv, "field 'careerUpgradeTipTv'", TextView.class);
    target.priceEt = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'priceEt'", EditText.class);
    // ok_tv serves as both a field and a click target, so it is found once and then cast. The same
    // View instance receives the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onViewClicked'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", RadiusTextView.class);
    view2131232035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    CareerPriceSettingActivity target = this.target;
    // Throws if unbind is called again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.careerLevelIv = null;
    target.careerLevelTv = null;
    target.orderNumberTv = null;
    target.orderAverageTv = null;
    target.careerUpgradeTipTv = null;
    target.priceEt = null;
    target.okTv = null;

    // Detaching the listeners lets the views stop referencing the activity.
    view2131232035.setOnClickListener(null);
    view2131232035 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
