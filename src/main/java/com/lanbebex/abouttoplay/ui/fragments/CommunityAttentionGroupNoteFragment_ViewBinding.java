/*
 * Looks up the fragment's refresh layout and recycler view in a given view and assigns them to its
 * fields, then nulls those fields on unbind; the constructor binds, and unbind clears once.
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

public class CommunityAttentionGroupNoteFragment_ViewBinding implements Unbinder {
  private CommunityAttentionGroupNoteFragment target;

  @UiThread
  public CommunityAttentionGroupNoteFragment_ViewBinding(CommunityAttentionGroupNoteFragment target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error message if the required view is missing or has
    // the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAttentionGroupNoteFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;
  }
}
