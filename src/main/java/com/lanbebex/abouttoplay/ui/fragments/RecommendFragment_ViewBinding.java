/*
 * Connects a RecommendFragment to its inflated views. The constructor looks up the refresh layout,
 * the recycler view and two image views by id and stores them in the fragment's fields. It also
 * gives both images click listeners that forward to onViewClicked. unbind undoes all of this and
 * may be called only once.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private RecommendFragment target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View view2131232561;

  private View view2131232562;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'listRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.show_video_view_iv, "field 'showVideoViewIv' and method 'onViewClicked'");
    fragment.showVideoViewIv = Utils.castView(view, R.id.show_video_view_iv, "field 'showVideoViewIv'", ImageView.class);
    view2131232561 = view;
    // Butter Knife's debouncing listener ignores a click that comes right after another one, then
    // forwards the click to the shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_video_view_iv2, "field 'showVideoViewIv2' and method 'onViewClicked'");
    fragment.showVideoViewIv2 = Utils.castView(view, R.id.show_video_view_iv2, "field 'showVideoViewIv2'", ImageView.class);
    view2131232562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRecyclerView = null;
    target.showVideoViewIv = null;
    target.showVideoViewIv2 = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners captured.
    view2131232561.setOnClickListener(null);
    view2131232561 = null;
    view2131232562.setOnClickListener(null);
    view2131232562 = null;
  }
}
