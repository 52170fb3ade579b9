/*
 * Binds RankActivity's tab indicator and view pager by id and sends back-button clicks to
 * onViewClicked. unbind clears both fields and the listener, and it fails if called twice.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View backIv;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // The debouncing listener filters taps in quick succession before they reach onViewClicked.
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
    RankActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIndicator = null;
    target.viewPager = null;

    // Detaching the listener releases its reference to the activity.
    backIv.setOnClickListener(null);
    backIv = null;
  }
}
