/*
 * Looks up the two tab labels and the pager in a source view and stores them in the target's
 * fields. Clicks on either label go to the target's onViewClicked through a debouncing listener.
 * The label views are also kept here so that unbind can detach their listeners after the target's
 * fields are nulled.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.swipemenu.ScrollViewPager;

public class VoiceRoomContributionAttractionView_ViewBinding implements Unbinder {
  private VoiceRoomContributionAttractionView target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these
   * views to remove the click listeners.
   */
  private View weekRankView;
  private View wholeRankView;

  @UiThread
  public VoiceRoomContributionAttractionView_ViewBinding(
      VoiceRoomContributionAttractionView target) {
    this(target, target);
  }

  @UiThread
  public VoiceRoomContributionAttractionView_ViewBinding(
      final VoiceRoomContributionAttractionView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.week_rank_tv, "field 'weekRankTv' and method 'onViewClicked'");
    target.weekRankTv = Utils.castView(view, R.id.week_rank_tv, "field 'weekRankTv'", TextView.class);
    weekRankView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_rank_tv, "field 'wholeRankTv' and method 'onViewClicked'");
    target.wholeRankTv = Utils.castView(view, R.id.whole_rank_tv, "field 'wholeRankTv'", TextView.class);
    wholeRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager has no click handler, so a type-checked lookup is all it needs.
    target.rankVp = Utils.findRequiredViewAsType(source, R.id.rank_vp, "field 'rankVp'", ScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomContributionAttractionView target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekRankTv = null;
    target.wholeRankTv = null;
    target.rankVp = null;

    weekRankView.setOnClickListener(null);
    weekRankView = null;
    wholeRankView.setOnClickListener(null);
    wholeRankView = null;
  }
}
