/*
 * Binds CategoryCareerActivity's views. It looks up the tab strip and the pager by id and stores
 * them in the activity's fields, then wires back_iv and more_iv to onViewClicked through
 * debouncing click listeners. unbind undoes all of this and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class CategoryCareerActivity_ViewBinding implements Unbinder {
  private CategoryCareerActivity target;

  /**
   * Keeps the back_iv view so unbind can remove its click listener; view2131231915 does the same
   * for more_iv.
   */
  private View view2131230881;

  private View view2131231915;

  @UiThread
  public CategoryCareerActivity_ViewBinding(CategoryCareerActivity target) {
    // The one-argument form uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryCareerActivity_ViewBinding(final CategoryCareerActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.titles_vp, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "method 'onViewClicked'");
    view2131231915 = view;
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
    CategoryCareerActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;

    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231915.setOnClickListener(null);
    view2131231915 = null;
  }
}
