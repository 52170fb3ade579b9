/*
 * Connects AdverActivity's advIv and timerTv to views found in a source view. Clicks on both are
 * routed to onViewClicked through debouncing listeners. The one-argument constructor uses the
 * window's decor view as that source. The two view fields keep the clicked views so that unbind
 * can detach their listeners. unbind also clears the activity's fields and throws if it runs a
 * second time.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.abouttoplay.R;

public class AdverActivity_ViewBinding implements Unbinder {
  private AdverActivity target;

  private View view2131230808;

  private View view2131232715;

  @UiThread
  public AdverActivity_ViewBinding(AdverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdverActivity_ViewBinding(final AdverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // the method that error concerns.
    view = Utils.findRequiredView(source, R.id.adv_iv, "field 'advIv' and method 'onViewClicked'");
    target.advIv = Utils.castView(view, R.id.adv_iv, "field 'advIv'", ImageView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_tv, "field 'timerTv' and method 'onViewClicked'");
    target.timerTv = Utils.castView(view, R.id.timer_tv, "field 'timerTv'", RadiusTextView.class);
    view2131232715 = view;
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
    AdverActivity target = this.target;
    // target is set to null below, so a second unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advIv = null;
    target.timerTv = null;

    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131232715.setOnClickListener(null);
    view2131232715 = null;
  }
}
