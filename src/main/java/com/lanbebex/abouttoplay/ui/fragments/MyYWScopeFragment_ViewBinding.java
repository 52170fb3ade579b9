/*
 * Binds MyYWScopeFragment's two annotated views: the constructor looks each id up in source and
 * assigns it to the target's field, failing if a view is missing. unbind clears those fields and
 * drops the target; calling it a second time throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MyYWScopeFragment_ViewBinding implements Unbinder {
  private MyYWScopeFragment target;

  @UiThread
  public MyYWScopeFragment_ViewBinding(MyYWScopeFragment target, View source) {
    this.target = target;

    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
    target.orderStepIv = Utils.findRequiredView(source, R.id.order_step_iv, "field 'orderStepIv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYWScopeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecylerView = null;
    target.orderStepIv = null;
  }
}
