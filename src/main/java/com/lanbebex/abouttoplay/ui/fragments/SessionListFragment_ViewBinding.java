/*
 * Connects SessionListFragment's annotated fields to views found by id in the inflated layout, and
 * sends taps on the notification-open button to onViewClicked. unbind reverses this: it sets each
 * field to null and removes the listener. It may run only once per binding.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class SessionListFragment_ViewBinding implements Unbinder {
  private SessionListFragment target;

  private View notificationOpenTv;

  @UiThread
  public SessionListFragment_ViewBinding(final SessionListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.sessionRecylerView = Utils.findRequiredViewAsType(source, R.id.session_recylerview, "field 'sessionRecylerView'", RecyclerView.class);
    target.userStatusTv = Utils.findRequiredViewAsType(source, R.id.user_status_tv, "field 'userStatusTv'", TextView.class);
    target.notificationStatusLly = Utils.findRequiredViewAsType(source, R.id.notification_status_lly, "field 'notificationStatusLly'", LinearLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notification_open_tv, "method 'onViewClicked'");
    notificationOpenTv = view;
    // The debouncing listener drops rapid repeat taps before they reach the fragment.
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
    SessionListFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionRecylerView = null;
    target.userStatusTv = null;
    target.notificationStatusLly = null;
    target.emptyTv = null;

    notificationOpenTv.setOnClickListener(null);
    notificationOpenTv = null;
  }
}
