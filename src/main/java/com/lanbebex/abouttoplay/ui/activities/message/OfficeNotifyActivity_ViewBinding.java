/*
 * Connects OfficeNotifyActivity's annotated fields and its back button to views in the activity's
 * layout. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each view by id, stores it in the target's fields and routes back_iv clicks
 * to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfficeNotifyActivity_ViewBinding implements Unbinder {
  private OfficeNotifyActivity target;

  /**
   * The back button is kept here so unbind can detach its click listener.
   */
  private View backIv;

  @UiThread
  public OfficeNotifyActivity_ViewBinding(OfficeNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeNotifyActivity_ViewBinding(final OfficeNotifyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type. The description string names the
    // field in the error raised when it does not.
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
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
    OfficeNotifyActivity target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentBar = null;
    target.titleTv = null;
    target.listRecylerview = null;
    target.refreshLayout = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbind.
    backIv.setOnClickListener(null);
    backIv = null;
  }
}
