/*
 * Binds the back_tv view of Main2FloorActivity to its onViewClicked through a debouncing click
 * listener. unbind removes that listener and can run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class Main2FloorActivity_ViewBinding implements Unbinder {
  private Main2FloorActivity target;

  private View view2131230884;

  @UiThread
  public Main2FloorActivity_ViewBinding(Main2FloorActivity target) {
    // Looks up back_tv in the window's decor view; the view must exist, or findRequiredView
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main2FloorActivity_ViewBinding(final Main2FloorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    view2131230884 = view;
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
    Main2FloorActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
