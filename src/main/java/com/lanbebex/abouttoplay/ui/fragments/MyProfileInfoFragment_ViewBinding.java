/*
 * Butterknife binding for the fragment's one view field: the constructor looks up the required
 * RecyclerView in the source layout, and unbind clears it.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MyProfileInfoFragment_ViewBinding implements Unbinder {
  private MyProfileInfoFragment target;

  @UiThread
  public MyProfileInfoFragment_ViewBinding(MyProfileInfoFragment target, View source) {
    this.target = target;

    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileInfoFragment target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecylerView = null;
  }
}
