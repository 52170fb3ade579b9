/*
 * Connects SearchFriendActivity's annotated fields and click handler to views in its layout, and
 * later releases them. The one-argument constructor binds against the activity's window decor
 * view, so the content view must already be set. Each required lookup throws if the id is absent
 * or the view has the wrong type. unbind clears the fields and detaches both click listeners, and
 * may be called only once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  /**
   * Kept so unbind can detach their click listeners; cancel_tv has no field of its own on the
   * activity.
   */
  private View inputClearIvView;

  private View cancelTvView;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_clear_iv, "field 'inputClearIv' and method 'onViewClicked'");
    target.inputClearIv = Utils.castView(view, R.id.input_clear_iv, "field 'inputClearIv'", ImageView.class);
    inputClearIvView = view;
    // Debounced so a quick double tap reaches onViewClicked only once; the same handler serves
    // both clear and cancel and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.inputClearIv = null;
    target.refreshLayout = null;
    target.listRv = null;

    inputClearIvView.setOnClickListener(null);
    inputClearIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
