/*
 * Butter Knife view binding that finds the refresh layout and list view in a source view, stores
 * them in the fragment's fields, and clears them on unbind.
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

public class CommunityNewestGroupNoteFragment_ViewBinding implements Unbinder {
  private CommunityNewestGroupNoteFragment target;

  @UiThread
  public CommunityNewestGroupNoteFragment_ViewBinding(CommunityNewestGroupNoteFragment target,
      View source) {
    this.target = target;

    // The quoted field name labels the error raised when the view is missing or has the wrong
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNewestGroupNoteFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;
  }
}
