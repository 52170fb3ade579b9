/*
 * Looks up the location screen's title, search field, refresh layout and list inside a root view,
 * stores them into the activity's fields, and routes taps on three images to the activity's single
 * onViewClicked method. Construction does every lookup and listener attachment at once. Unbind
 * later reverses both and can succeed only once per instance.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityLocationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. Unbind sets it to null, which also marks the binding as
   * spent.
   */
  private CommunityLocationActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other two View fields serve the
   * same purpose.
   */
  private View searchIvView;

  private View inputClearIvView;

  private View backIvView;

  @UiThread
  public CommunityLocationActivity_ViewBinding(CommunityLocationActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityLocationActivity_ViewBinding(final CommunityLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    // DebouncingOnClickListener ignores a repeat tap that lands before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_clear_iv, "field 'inputClearIv' and method 'onViewClicked'");
    target.inputClearIv = Utils.castView(view, R.id.input_clear_iv, "field 'inputClearIv'", ImageView.class);
    inputClearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    // The back image is bound for clicks only and no activity field receives it, so unbind clears
    // just its listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    CommunityLocationActivity target = this.target;
    // A second call finds target null and throws, because the first call cleared the field just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.searchIv = null;
    target.searchEt = null;
    target.inputClearIv = null;
    target.refreshLayout = null;
    target.listRv = null;

    // Each listener captures the activity, so removing it stops these views from keeping the
    // activity reachable.
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    inputClearIvView.setOnClickListener(null);
    inputClearIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
