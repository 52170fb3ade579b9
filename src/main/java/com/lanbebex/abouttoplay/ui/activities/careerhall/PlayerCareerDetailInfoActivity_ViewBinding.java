/*
 * Binds the career detail screen's views, from the collapsing app bar to the order bar, into a
 * PlayerCareerDetailInfoActivity and sends clicks on six views to its onViewClicked method. The
 * constructor finds each required view by id and casts it to the field's type. It keeps every
 * clickable view in a private field that unbind later uses to remove the listener. unbind clears
 * the activity fields and listeners, and a second call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.activities.careerhall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class PlayerCareerDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it first, which makes any later unbind call fail fast.
   */
  private PlayerCareerDetailInfoActivity target;

  /**
   * These fields keep the six clickable views only so unbind can detach their listeners; they are
   * null after unbind.
   */
  private View view2131231915;

  private View view2131231916;

  private View view2131230883;

  private View view2131230881;

  private View view2131231024;

  private View view2131232059;

  @UiThread
  public PlayerCareerDetailInfoActivity_ViewBinding(PlayerCareerDetailInfoActivity target) {
    // The decor view is the search root here, so it must already contain the inflated layout or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerCareerDetailInfoActivity_ViewBinding(final PlayerCareerDetailInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is not the requested class.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CoordinatorLayout.class);
    target.topAppBarLayout = Utils.findRequiredViewAsType(source, R.id.top_app_bar_layout, "field 'topAppBarLayout'", AppBarLayout.class);
    target.topCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.top_collapsing_tool_bar_layout, "field 'topCollapsingToolBar'", CollapsingToolbarLayout.class);
    // Both back_lly and back_iv are bound to fields and wired to the same handler, so a tap on
    // either one reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_lly, "field 'backLly' and method 'onViewClicked'");
    target.backLly = Utils.castView(view, R.id.back_lly, "field 'backLly'", LinearLayout.class);
    view2131230883 = view;
    // The debouncing listener drops a second click that comes in before it re-enables itself, so a
    // rapid double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The more row and its icon follow the same pattern, and each stores its own reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.more_lly, "field 'moreLly' and method 'onViewClicked'");
    target.moreLly = Utils.castView(view, R.id.more_lly, "field 'moreLly'", LinearLayout.class);
    view2131231916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onViewClicked'");
    target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view2131231915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listRecylerView = Utils.findRequiredViewAsType(source, R.id.list_recylerview, "field 'listRecylerView'", RecyclerView.class);
    target.myShowInfoViewPager = Utils.findRequiredViewAsType(source, R.id.topViewPager, "field 'myShowInfoViewPager'", ViewPager.class);
    target.layoutOrderLly = Utils.findRequiredViewAsType(source, R.id.layout_order_lly, "field 'layoutOrderLly'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pagerIndicatorLLy = Utils.findRequiredViewAsType(source, R.id.pager_indicator_lly, "field 'pagerIndicatorLLy'", LinearLayout.class);
    // careerTagsLly is bound only as a ViewGroup, so through this field the activity reaches only
    // ViewGroup methods.
    target.careerTagsLly = Utils.findRequiredViewAsType(source, R.id.career_tags_lly, "field 'careerTagsLly'", ViewGroup.class);
    // chat_tv and order_lly are wired for clicks but fill no activity field, so unbind only
    // detaches their listeners.
    view = Utils.findRequiredView(source, R.id.chat_tv, "method 'onViewClicked'");
    view2131231024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_lly, "method 'onViewClicked'");
    view2131232059 = view;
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
    PlayerCareerDetailInfoActivity target = this.target;
    // Clearing target right after this check is what turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer points at views from its old layout.
    target.rootView = null;
    target.topAppBarLayout = null;
    target.topCollapsingToolBar = null;
    target.backLly = null;
    target.backIv = null;
    target.moreLly = null;
    target.moreIv = null;
    target.listRecylerView = null;
    target.myShowInfoViewPager = null;
    target.layoutOrderLly = null;
    target.priceTv = null;
    target.toolbar = null;
    target.pagerIndicatorLLy = null;
    target.careerTagsLly = null;

    // Each removed listener had captured the activity, so clearing them stops the views from
    // keeping the activity reachable.
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231916.setOnClickListener(null);
    view2131231916 = null;
    view2131231915.setOnClickListener(null);
    view2131231915 = null;
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131232059.setOnClickListener(null);
    view2131232059 = null;
  }
}
