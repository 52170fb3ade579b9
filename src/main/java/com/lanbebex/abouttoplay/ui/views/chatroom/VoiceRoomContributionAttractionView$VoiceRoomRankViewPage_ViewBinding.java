/*
 * Binds the two child views of one rank page, the list and its refresh container, to that page's
 * fields by looking them up by id inside a source view, and clears them again on unbind. The
 * one-argument constructor searches the page itself. unbind works only once, and a second call
 * throws.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceRoomContributionAttractionView$VoiceRoomRankViewPage_ViewBinding implements Unbinder {
  private VoiceRoomContributionAttractionView.VoiceRoomRankViewPage target;

  @UiThread
  public VoiceRoomContributionAttractionView$VoiceRoomRankViewPage_ViewBinding(
      VoiceRoomContributionAttractionView.VoiceRoomRankViewPage target) {
    // The page is its own search root here, so both ids must already be in its hierarchy.
    this(target, target);
  }

  @UiThread
  public VoiceRoomContributionAttractionView$VoiceRoomRankViewPage_ViewBinding(
      VoiceRoomContributionAttractionView.VoiceRoomRankViewPage target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomContributionAttractionView.VoiceRoomRankViewPage target = this.target;
    // Nulling target first makes a repeated unbind fail at this check instead of silently clearing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.refreshlayout = null;
  }
}
