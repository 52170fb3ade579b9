/*
 * Wires MatchRecordActivity's title text, SmartRefreshLayout, RecyclerView list and empty-state
 * LinearLayout fields to their views by id, and routes clicks on back_iv through a debounced
 * listener to target.onViewClicked with the clicked view. The constructor fills the fields;
 * unbind() later clears them and the listener, and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MatchRecordActivity_ViewBinding implements Unbinder {
  private MatchRecordActivity target;

  /**
   * Kept so unbind() can take off the click listener it set on back_iv.
   */
  private View view7f0800a1;

  @UiThread
  public MatchRecordActivity_ViewBinding(MatchRecordActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchRecordActivity_ViewBinding(final MatchRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.noOrdersLly = Utils.findRequiredViewAsType(source, R.id.no_orders_lly, "field 'noOrdersLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0800a1 = view;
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
    MatchRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.listRv = null;
    target.noOrdersLly = null;

    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
  }
}
