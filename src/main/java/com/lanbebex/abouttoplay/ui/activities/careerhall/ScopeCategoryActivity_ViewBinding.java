/*
 * Binds ScopeCategoryActivity's tab indicator, pager and category-grid button by id, and routes
 * clicks on that button and on the back button to onViewClicked. The grid button is both a field
 * and a click source, so it is found once, cast to ImageView for the field and kept as a plain
 * View for unbinding. unbind clears all three fields and both listeners, and it may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;

public class ScopeCategoryActivity_ViewBinding implements Unbinder {
  private ScopeCategoryActivity target;

  /**
   * These raw views are held only so unbind can remove their click listeners.
   */
  private View scopesGridListIvView;

  private View backIvView;

  @UiThread
  public ScopeCategoryActivity_ViewBinding(ScopeCategoryActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScopeCategoryActivity_ViewBinding(final ScopeCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.scopes_grid_list_iv, "field 'scopesGridListIv' and method 'onViewClicked'");
    // castView fails if the view under this id is not an ImageView.
    target.scopesGridListIv = Utils.castView(view, R.id.scopes_grid_list_iv, "field 'scopesGridListIv'", ImageView.class);
    scopesGridListIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The back button has no field on the activity and is bound only for its click, through a
    // debouncing listener.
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
    ScopeCategoryActivity target = this.target;
    // A second unbind fails here instead of dereferencing listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIndicator = null;
    target.viewPager = null;
    target.scopesGridListIv = null;

    scopesGridListIvView.setOnClickListener(null);
    scopesGridListIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
