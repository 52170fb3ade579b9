/*
 * Connects CareerMainHallFragment to its inflated layout: the constructor looks up each view in
 * source, casts it and stores it in the fragment's field, and gives the avatar, search and filter
 * views debounced click listeners that all call onViewClicked. Those three views are kept in
 * fields so unbind can detach their listeners. unbind clears the fragment's view fields and the
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.youth.banner.Banner;

public class CareerMainHallFragment_ViewBinding implements Unbinder {
  private CareerMainHallFragment target;

  private View view2131231953;

  private View view2131232476;

  private View view2131231288;

  @UiThread
  public CareerMainHallFragment_ViewBinding(final CareerMainHallFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the view is missing from source, and the description string
    // names the field or method in that error; the avatar view is both a field and a click target,
    // so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.myself_avatar_iv, "field 'mySelfAvatarIv' and method 'onViewClicked'");
    target.mySelfAvatarIv = Utils.castView(view, R.id.myself_avatar_iv, "field 'mySelfAvatarIv'", ImageView.class);
    view2131231953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstRedDotIv = Utils.findRequiredViewAsType(source, R.id.first_red_dot_iv, "field 'firstRedDotIv'", ImageView.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", Banner.class);
    target.topCollapsingToolBarLayout = Utils.findRequiredViewAsType(source, R.id.top_collapsing_tool_bar_layout, "field 'topCollapsingToolBarLayout'", CollapsingToolbarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TabLayout.class);
    target.topAppBarLayout = Utils.findRequiredViewAsType(source, R.id.top_app_bar_layout, "field 'topAppBarLayout'", AppBarLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.pagerIndicatorLLy = Utils.findRequiredViewAsType(source, R.id.pager_indicator_lly, "field 'pagerIndicatorLLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    view2131232476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filte_iv, "method 'onViewClicked'");
    view2131231288 = view;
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
    CareerMainHallFragment target = this.target;
    // target is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySelfAvatarIv = null;
    target.firstRedDotIv = null;
    target.bannerViewPager = null;
    target.topCollapsingToolBarLayout = null;
    target.titleBar = null;
    target.topAppBarLayout = null;
    target.vp = null;
    target.pagerIndicatorLLy = null;

    // Detaching the listeners means these views no longer call back into the fragment after
    // unbinding.
    view2131231953.setOnClickListener(null);
    view2131231953 = null;
    view2131232476.setOnClickListener(null);
    view2131232476 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
  }
}
