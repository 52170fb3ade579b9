/*
 * Connects OrderMessageActivity's annotated fields and its back button to views in the activity's
 * layout. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each view by id, stores it on the target and routes back_iv clicks to
 * onViewClicked. unbind clears those fields and the listener, and a second call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderMessageActivity_ViewBinding implements Unbinder {
  private OrderMessageActivity target;

  /**
   * The back button is kept so unbind can detach its listener.
   */
  private View backIv;

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageActivity_ViewBinding(final OrderMessageActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.listRecylerview = null;
    target.refreshLayout = null;

    // Removing the listener stops the button from holding a reference to the activity.
    backIv.setOnClickListener(null);
    backIv = null;
  }
}
