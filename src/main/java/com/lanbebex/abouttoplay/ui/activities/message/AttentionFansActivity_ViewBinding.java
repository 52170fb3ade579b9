/*
 * Butter Knife binding for AttentionFansActivity. It finds the tab strip and the pager under the
 * given root and stores them in the activity. It routes clicks on the back button to onViewClicked
 * through a debouncing listener. unbind clears these references and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;
import com.lanbebex.abouttoplay.ui.views.swipemenu.ScrollViewPager;

public class AttentionFansActivity_ViewBinding implements Unbinder {
  private AttentionFansActivity target;

  private View view2131230881;

  @UiThread
  public AttentionFansActivity_ViewBinding(AttentionFansActivity target) {
    // The default root is the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionFansActivity_ViewBinding(final AttentionFansActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or the view has another type.
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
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
    AttentionFansActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIndicator = null;
    target.viewpager = null;

    // Detaching the listener drops the view's reference to the activity.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
