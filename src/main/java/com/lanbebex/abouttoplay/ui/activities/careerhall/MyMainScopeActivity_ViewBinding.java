/*
 * Binds MyMainScopeActivity's title text, list RecyclerView and title bar fields to views by id
 * and sends debounced clicks on back_iv to target.onViewClicked(), ignoring the clicked view.
 * unbind() clears the fields and the listener; calling it a second time throws because target is
 * already null.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MyMainScopeActivity_ViewBinding implements Unbinder {
  private MyMainScopeActivity target;

  private View view7f0800a1;

  @UiThread
  public MyMainScopeActivity_ViewBinding(MyMainScopeActivity target) {
    // Searches the window's decor view, that is the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMainScopeActivity_ViewBinding(final MyMainScopeActivity target, View source) {
    this.target = target;

    View view;
    // Throws when a required view is missing or has another type, naming the field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMainScopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.listRecylerview = null;
    target.titleContentBar = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
  }
}
