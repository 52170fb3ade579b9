/*
 * Connects WealthLevelActivity's annotated fields and click handler to its views. The constructor
 * looks up the title, submit and list views by id, keeps the two clickable views, and sends their
 * clicks through debouncing listeners to onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and may be called only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class WealthLevelActivity_ViewBinding implements Unbinder {
  private WealthLevelActivity target;

  private View view2131232646;

  private View view2131230881;

  @UiThread
  public WealthLevelActivity_ViewBinding(WealthLevelActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WealthLevelActivity_ViewBinding(final WealthLevelActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description string names the field and method that depend on this id.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    view2131232646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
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
    WealthLevelActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.submitTv = null;
    target.listRv = null;

    // Removing the listeners drops their references to the activity.
    view2131232646.setOnClickListener(null);
    view2131232646 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
