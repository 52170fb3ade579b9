/*
 * Binds SystemPushMessageActivity's annotated fields to views in its layout and routes clicks on
 * back_iv to onViewClicked. The one-argument constructor looks up views under the activity's decor
 * view, so the content view must already be set. A missing id or a view of the wrong type makes
 * the lookup throw. unbind nulls the five fields, removes the click listener, and throws if called
 * twice.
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

public class SystemPushMessageActivity_ViewBinding implements Unbinder {
  private SystemPushMessageActivity target;

  /**
   * The back icon has no field on the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View backIvView;

  @UiThread
  public SystemPushMessageActivity_ViewBinding(SystemPushMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemPushMessageActivity_ViewBinding(final SystemPushMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debounced so a rapid repeat tap does not close the screen twice.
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
    SystemPushMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleContentBar = null;
    target.listRecylerview = null;
    target.refreshLayout = null;
    target.backTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
