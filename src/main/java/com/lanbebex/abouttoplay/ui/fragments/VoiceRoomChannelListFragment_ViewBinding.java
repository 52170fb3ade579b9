/*
 * Binds the fragment's refresh layout and RecyclerView by id into its fields when constructed with
 * the inflated root, and nulls them again on unbind. findRequiredViewAsType throws if a view is
 * missing or has another type, so the layout must contain both ids.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceRoomChannelListFragment_ViewBinding implements Unbinder {
  private VoiceRoomChannelListFragment target;

  @UiThread
  public VoiceRoomChannelListFragment_ViewBinding(VoiceRoomChannelListFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomChannelListFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;
  }
}
