/*
 * Connects the activity's annotated fields and its click method to views in the layout, and later
 * disconnects them. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. It also gives the three clickable views a DebouncingOnClickListener
 * that forwards to onViewClicked. unbind reverses all of this, nulling every field and removing
 * the listeners, and can succeed only once.
 */
package com.lanbebex.abouttoplay.ui.activities.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityTopicNotesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects a second call.
   */
  private CommunityTopicNotesActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners. Of the three, only
   * backIv is also stored on the activity.
   */
  private View view7f090051;

  private View view7f0904b9;

  private View view7f0904b7;

  @UiThread
  public CommunityTopicNotesActivity_ViewBinding(CommunityTopicNotesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityTopicNotesActivity_ViewBinding(final CommunityTopicNotesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, with this text naming the
    // field and method in the message. A removed or renamed id therefore fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f090051 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step. It throws if the view is missing or is
    // not of the field's type.
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.groupNameTv2 = Utils.findRequiredViewAsType(source, R.id.group_name_tv2, "field 'groupNameTv2'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.topCollapsingToolBarLayout = Utils.findRequiredViewAsType(source, R.id.top_collapsing_tool_bar_layout, "field 'topCollapsingToolBarLayout'", CollapsingToolbarLayout.class);
    target.topAppBarLayout = Utils.findRequiredViewAsType(source, R.id.top_app_bar_layout, "field 'topAppBarLayout'", AppBarLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyRtly = Utils.findRequiredViewAsType(source, R.id.empty_rtly, "field 'emptyRtly'", LinearLayout.class);
    target.topicIv = Utils.findRequiredViewAsType(source, R.id.topic_iv, "field 'topicIv'", ImageView.class);
    target.topicWatchNumberTv = Utils.findRequiredViewAsType(source, R.id.topic_watch_number_tv, "field 'topicWatchNumberTv'", TextView.class);
    target.topicReplyNumberTv = Utils.findRequiredViewAsType(source, R.id.topic_reply_number_tv, "field 'topicReplyNumberTv'", TextView.class);
    target.topicNumberTv = Utils.findRequiredViewAsType(source, R.id.topic_number_tv, "field 'topicNumberTv'", TextView.class);
    // The two send views have no fields. They only get the shared click handler, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.send_group_note_iv, "method 'onViewClicked'");
    view7f0904b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_iv, "method 'onViewClicked'");
    view7f0904b7 = view;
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
    CommunityTopicNotesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding or touching the views after unbinding.
    target.backIv = null;
    target.groupNameTv = null;
    target.groupNameTv2 = null;
    target.toolbar = null;
    target.topCollapsingToolBarLayout = null;
    target.topAppBarLayout = null;
    target.listRv = null;
    target.refreshLayout = null;
    target.emptyRtly = null;
    target.topicIv = null;
    target.topicWatchNumberTv = null;
    target.topicReplyNumberTv = null;
    target.topicNumberTv = null;

    // Listeners are removed before the references are dropped, since otherwise the views could
    // still call onViewClicked on the unbound activity.
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f0904b9.setOnClickListener(null);
    view7f0904b9 = null;
    view7f0904b7.setOnClickListener(null);
    view7f0904b7 = null;
  }
}
