/*
 * Connects the activity to its layout. The constructor looks up four required views by id and
 * stores them in the activity's fields. It also attaches debounced click listeners to back_iv and
 * more_iv, both routed to onViewClicked. unbind undoes all of this and works only once.
 */
package com.lanbebex.abouttoplay.ui.activities.message;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractiveMessageActivity_ViewBinding implements Unbinder {
  private InteractiveMessageActivity target;

  private View view2131230881;

  private View view2131231915;

  @UiThread
  public InteractiveMessageActivity_ViewBinding(InteractiveMessageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveMessageActivity_ViewBinding(final InteractiveMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws; the description string names the field in
    // that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // The view is kept so unbind can detach its listener later.
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "method 'onViewClicked'");
    view2131231915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveMessageActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleContentBar = null;
    target.listRecylerview = null;
    target.refreshLayout = null;

    // The anonymous listeners capture the activity, so removing them releases those references.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231915.setOnClickListener(null);
    view2131231915 = null;
  }
}
