/*
 * Binds ScopeCategoryFragment's RecyclerView and SmartRefreshLayout from its root view and nulls
 * them on unbind; no click handlers are wired.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScopeCategoryFragment_ViewBinding implements Unbinder {
  private ScopeCategoryFragment target;

  @UiThread
  public ScopeCategoryFragment_ViewBinding(final ScopeCategoryFragment target, View source) {
    this.target = target;

    View view;
    // The field listRecylerview is bound to the id list_rv, the same id the fans binding uses for
    // its list; ids only need be unique within one layout.
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRecylerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the target already null and throws.
    ScopeCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecylerview = null;
    target.refreshLayout = null;
  }
}
