/*
 * Binds NewFriendsListActivity's refresh layout, list and empty label, and sends taps on the back
 * and add-friend views to its onViewClicked. unbind undoes both, and it throws if it is called a
 * second time.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewFriendsListActivity_ViewBinding implements Unbinder {
  private NewFriendsListActivity target;

  /**
   * These view fields are kept only so unbind can remove their click listeners.
   */
  private View view1265;

  private View view12a6;

  @UiThread
  public NewFriendsListActivity_ViewBinding(NewFriendsListActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsListActivity_ViewBinding(final NewFriendsListActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout, the lookup throws an exception naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view1265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend_iv, "method 'onViewClicked'");
    view12a6 = view;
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
    NewFriendsListActivity target = this.target;
    // target is null after the first unbind, which makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listRv = null;
    target.emptyTv = null;

    // Each listener captures the activity, so detaching it releases that reference.
    view1265.setOnClickListener(null);
    view1265 = null;
    view12a6.setOnClickListener(null);
    view12a6 = null;
  }
}
