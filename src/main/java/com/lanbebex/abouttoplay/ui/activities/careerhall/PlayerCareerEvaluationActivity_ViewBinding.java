/*
 * Binds PlayerCareerEvaluationActivity's title text, refresh layout, list and empty-state layout
 * into the activity's fields by view id, and routes back-button clicks to its onViewClicked. The
 * constructor looks views up under the given root, so the activity's content view must already be
 * set; unbind reverses every assignment and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayerCareerEvaluationActivity_ViewBinding implements Unbinder {
  private PlayerCareerEvaluationActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View backIv;

  @UiThread
  public PlayerCareerEvaluationActivity_ViewBinding(PlayerCareerEvaluationActivity target) {
    // With only an activity given, the window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerCareerEvaluationActivity_ViewBinding(final PlayerCareerEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
    target.emptyEvaluationLly = Utils.findRequiredViewAsType(source, R.id.empty_evaluation_lly, "field 'emptyEvaluationLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // Clicks pass through a debouncing listener, so taps in quick succession are filtered before
    // they reach onViewClicked.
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
    PlayerCareerEvaluationActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.listRecylerView = null;
    target.emptyEvaluationLly = null;

    // Removing the listener drops the anonymous listener's reference to the activity once it is
    // unbound.
    backIv.setOnClickListener(null);
    backIv = null;
  }
}
