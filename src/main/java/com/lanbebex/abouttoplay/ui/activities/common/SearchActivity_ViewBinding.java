/*
 * Binds a SearchActivity's view fields to views found under a root view, and sends clicks on the
 * clear icon and the close text to the activity's onViewClicked. The one-argument constructor
 * searches the window's decor view, so it needs the content view to be set already. Each lookup
 * throws if the id is missing or the view has the wrong type. unbind nulls every field and
 * detaches both listeners, and it may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The activity holds the same view as
   * inputClearIv.
   */
  private View inputClearIvView;

  private View closeTvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // Looked up once as a plain View and then cast, because this one view is both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.input_clear_iv, "field 'inputClearIv' and method 'onViewClicked'");
    target.inputClearIv = Utils.castView(view, R.id.input_clear_iv, "field 'inputClearIv'", ImageView.class);
    inputClearIvView = view;
    // The debouncing listener folds rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noMoreTv = Utils.findRequiredViewAsType(source, R.id.no_more_tv, "field 'noMoreTv'", TextView.class);
    target.searchNoneLly = Utils.findRequiredViewAsType(source, R.id.search_none_lly, "field 'searchNoneLly'", LinearLayout.class);
    target.searchResultLly = Utils.findRequiredViewAsType(source, R.id.search_result_lly, "field 'searchResultLly'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.searchRefreshLayout, "field 'searchRefreshLayout'", SmartRefreshLayout.class);
    target.searchListRecylerview = Utils.findRequiredViewAsType(source, R.id.search_list_recylerview, "field 'searchListRecylerview'", RecyclerView.class);
    // The close text has no field in the activity. It is bound only for its click.
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onViewClicked'");
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.inputClearIv = null;
    target.noMoreTv = null;
    target.searchNoneLly = null;
    target.searchResultLly = null;
    target.refreshLayout = null;
    target.listRecylerview = null;
    target.searchRefreshLayout = null;
    target.searchListRecylerview = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    inputClearIvView.setOnClickListener(null);
    inputClearIvView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
  }
}
