/*
 * Binds an AttentionFansFragment's RecyclerView, TextView and SmartRefreshLayout from its inflated
 * view and nulls them on unbind; with no click handlers, only fields need clearing.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionFansFragment_ViewBinding implements Unbinder {
  private AttentionFansFragment target;

  /**
   * Unlike the activity bindings, there is no one-argument constructor: the caller must pass the
   * fragment's root view as source.
   */
  @UiThread
  public AttentionFansFragment_ViewBinding(AttentionFansFragment target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // A view with this id but another type fails the bind with an exception.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.emptyTv = null;
    target.refreshLayout = null;
  }
}
