/*
 * Connects a FastMatchGrabOrderActivity to its layout through ButterKnife. The constructor finds
 * five required views and stores them in the activity's fields. It then attaches debounced click
 * listeners to the back icon and to the open-career-qualification text, and both forward to
 * onViewClicked. unbind reverses this by nulling the activity fields and detaching both listeners,
 * and it may run only once per binding.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FastMatchGrabOrderActivity_ViewBinding implements Unbinder {
  private FastMatchGrabOrderActivity target;

  private View view2131230881;

  private View view2131232041;

  @UiThread
  public FastMatchGrabOrderActivity_ViewBinding(FastMatchGrabOrderActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastMatchGrabOrderActivity_ViewBinding(final FastMatchGrabOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.hasPermissionLly = Utils.findRequiredViewAsType(source, R.id.has_permission_lly, "field 'hasPermissionLly'", LinearLayout.class);
    target.noPermissionLly = Utils.findRequiredViewAsType(source, R.id.no_permission_lly, "field 'noPermissionLly'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.noOrdersLly = Utils.findRequiredViewAsType(source, R.id.no_orders_lly, "field 'noOrdersLly'", LinearLayout.class);
    // The view is first held in a local so the same instance can get a listener and be kept in a
    // field for unbinding.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_career_quali_tv, "method 'onViewClicked'");
    view2131232041 = view;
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
    FastMatchGrabOrderActivity target = this.target;
    // A second unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hasPermissionLly = null;
    target.noPermissionLly = null;
    target.refreshLayout = null;
    target.listRv = null;
    target.noOrdersLly = null;

    // Removing the listeners drops the anonymous classes, which capture the activity as target.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131232041.setOnClickListener(null);
    view2131232041 = null;
  }
}
