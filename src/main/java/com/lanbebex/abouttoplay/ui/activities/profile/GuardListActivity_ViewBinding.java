/*
 * Binds GuardListActivity's annotated fields, covering the title, the list, the three rank slots
 * and the refresh layout, to views found under a source view. It sends clicks on the back view to
 * onViewClicked. The one-argument constructor searches the window's decor view, so the content
 * layout must already be set. unbind nulls every bound field, detaches the click listener and may
 * run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GuardListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards means the bindings are cleared.
   */
  private GuardListActivity target;

  /**
   * The back view is kept so that unbind can remove its listener.
   */
  private View view2131230881;

  @UiThread
  public GuardListActivity_ViewBinding(GuardListActivity target) {
    // Searches the whole window, so this must run after the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardListActivity_ViewBinding(final GuardListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has another type, so the layout must hold every
    // rank slot view, not only those that will be visible.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.listRecylerview = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerview'", RecyclerView.class);
    target.rank2Rtly = Utils.findRequiredViewAsType(source, R.id.rank2_rtly, "field 'rank2Rtly'", RelativeLayout.class);
    target.avatar2Iv = Utils.findRequiredViewAsType(source, R.id.avatar2_iv, "field 'avatar2Iv'", ImageView.class);
    target.nick2NameTv = Utils.findRequiredViewAsType(source, R.id.nick2_name_tv, "field 'nick2NameTv'", TextView.class);
    target.contribution2Tv = Utils.findRequiredViewAsType(source, R.id.contribution2_tv, "field 'contribution2Tv'", TextView.class);
    target.rank1Rtly = Utils.findRequiredViewAsType(source, R.id.rank1_rtly, "field 'rank1Rtly'", RelativeLayout.class);
    target.avatar1Iv = Utils.findRequiredViewAsType(source, R.id.avatar1_iv, "field 'avatar1Iv'", ImageView.class);
    target.nick1NameTv = Utils.findRequiredViewAsType(source, R.id.nick1_name_tv, "field 'nick1NameTv'", TextView.class);
    target.contribution1Tv = Utils.findRequiredViewAsType(source, R.id.contribution1_tv, "field 'contribution1Tv'", TextView.class);
    target.rank3Rtly = Utils.findRequiredViewAsType(source, R.id.rank3_rtly, "field 'rank3Rtly'", RelativeLayout.class);
    target.avatar3Iv = Utils.findRequiredViewAsType(source, R.id.avatar3_iv, "field 'avatar3Iv'", ImageView.class);
    target.nick3NameTv = Utils.findRequiredViewAsType(source, R.id.nick3_name_tv, "field 'nick3NameTv'", TextView.class);
    target.contribution3Tv = Utils.findRequiredViewAsType(source, R.id.contribution3_tv, "field 'contribution3Tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230881 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks on back before they reach
    // onViewClicked.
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
    GuardListActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity stops pointing at views after unbinding.
    target.titleTv = null;
    target.listRecylerview = null;
    target.rank2Rtly = null;
    target.avatar2Iv = null;
    target.nick2NameTv = null;
    target.contribution2Tv = null;
    target.rank1Rtly = null;
    target.avatar1Iv = null;
    target.nick1NameTv = null;
    target.contribution1Tv = null;
    target.rank3Rtly = null;
    target.avatar3Iv = null;
    target.nick3NameTv = null;
    target.contribution3Tv = null;
    target.refreshLayout = null;

    // Removing the listener breaks the back view's reference to the activity.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
