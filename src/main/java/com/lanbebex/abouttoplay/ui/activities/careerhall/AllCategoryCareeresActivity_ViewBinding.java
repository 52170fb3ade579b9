/*
 * Wires the views of AllCategoryCareeresActivity: list_rv into the listRv field, and clicks on
 * back_iv to onViewClicked through a debouncing listener. unbind reverses both steps and may run
 * only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class AllCategoryCareeresActivity_ViewBinding implements Unbinder {
  private AllCategoryCareeresActivity target;

  /**
   * Keeps the back view so that unbind can detach its click listener.
   */
  private View view2131230881;

  @UiThread
  public AllCategoryCareeresActivity_ViewBinding(AllCategoryCareeresActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCategoryCareeresActivity_ViewBinding(final AllCategoryCareeresActivity target,
      View source) {
    this.target = target;

    View view;
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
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
    AllCategoryCareeresActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
