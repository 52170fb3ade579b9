/*
 * Binds the profile screen's views to MyProfileActivity and routes their clicks to it. The
 * constructor looks up each required id under a source view and stores the result in a field of
 * the activity. Views that take clicks are also kept in this class's own fields, each with a
 * listener that calls the one shared onViewClicked. The eight click listeners all capture the same
 * activity. unbind reverses the work: it clears the activity's view fields, then removes each
 * listener. It must run after the constructor has finished and may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.MedalPhotosView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MyProfileActivity target;

  /**
   * References are kept only for click-bound views so unbind can detach their listeners. backIv2
   * and chatTv below have no activity field and exist here only for that.
   */
  private View backLly;

  private View moreLly;

  private View shareLly;

  private View attentionIv;

  private View addFriendIv;

  private View orderTv;

  private View backIv2;

  private View chatTv;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Binds against the window's decor view, so every id looked up must already be inflated in the
    // window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent, and the quoted
    // description names the field in the message. The AsType variant also fails when the view is
    // not of the given class.
    target.topAppBarLayout = Utils.findRequiredViewAsType(source, R.id.top_app_bar_layout, "field 'topAppBarLayout'", AppBarLayout.class);
    target.topCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.top_collapsing_tool_bar_layout, "field 'topCollapsingToolBar'", CollapsingToolbarLayout.class);
    // A view bound to both a field and a click is found once and cast for the field. The untyped
    // View is then kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.back_lly, "field 'backLly' and method 'onViewClicked'");
    target.backLly = Utils.castView(view, R.id.back_lly, "field 'backLly'", LinearLayout.class);
    backLly = view;
    // Every click-bound view forwards to the single onViewClicked, so the activity must tell them
    // apart by view id. The debouncing listener drops a quick repeat click before it reaches the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_lly, "field 'moreLly' and method 'onViewClicked'");
    target.moreLly = Utils.castView(view, R.id.more_lly, "field 'moreLly'", LinearLayout.class);
    moreLly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_lly, "field 'shareLly' and method 'onViewClicked'");
    target.shareLly = Utils.castView(view, R.id.share_lly, "field 'shareLly'", LinearLayout.class);
    shareLly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameTv2 = Utils.findRequiredViewAsType(source, R.id.nick_name_tv2, "field 'nickNameTv2'", TextView.class);
    target.namedIv = Utils.findRequiredViewAsType(source, R.id.named_iv, "field 'namedIv'", ImageView.class);
    target.namedNickNameTv = Utils.findRequiredViewAsType(source, R.id.named_nick_name_tv, "field 'namedNickNameTv'", TextView.class);
    target.genderAddressLly = Utils.findRequiredViewAsType(source, R.id.gender_address_lly, "field 'genderAddressLly'", LinearLayout.class);
    target.genderAgeTv = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'genderAgeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.medalPhotosView = Utils.findRequiredViewAsType(source, R.id.medal_photos_lly, "field 'medalPhotosView'", MedalPhotosView.class);
    target.attentionNumberTv = Utils.findRequiredViewAsType(source, R.id.attention_number_tv, "field 'attentionNumberTv'", TextView.class);
    target.activeTimeTv = Utils.findRequiredViewAsType(source, R.id.active_time_tv, "field 'activeTimeTv'", TextView.class);
    target.levelLly = Utils.findRequiredViewAsType(source, R.id.level_lly, "field 'levelLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.attention_iv, "field 'attentionIv' and method 'onViewClicked'");
    target.attentionIv = Utils.castView(view, R.id.attention_iv, "field 'attentionIv'", ImageView.class);
    attentionIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend_iv, "field 'addFriendIv' and method 'onViewClicked'");
    target.addFriendIv = Utils.castView(view, R.id.add_friend_iv, "field 'addFriendIv'", ImageView.class);
    addFriendIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myShowInfoViewPager = Utils.findRequiredViewAsType(source, R.id.topViewPager, "field 'myShowInfoViewPager'", ViewPager.class);
    target.layoutOrderLly = Utils.findRequiredViewAsType(source, R.id.layout_order_lly, "field 'layoutOrderLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_tv, "field 'orderTv' and method 'onViewClicked'");
    target.orderTv = Utils.castView(view, R.id.order_tv, "field 'orderTv'", TextView.class);
    orderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pagerIndicatorLLy = Utils.findRequiredViewAsType(source, R.id.pager_indicator_lly, "field 'pagerIndicatorLLy'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TabLayout.class);
    target.profileVp = Utils.findRequiredViewAsType(source, R.id.profile_vp, "field 'profileVp'", ViewPager.class);
    // back_iv2 and chat_tv are bound for clicks only, so the activity never receives these views
    // in fields.
    view = Utils.findRequiredView(source, R.id.back_iv2, "method 'onViewClicked'");
    backIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_tv, "method 'onViewClicked'");
    chatTv = view;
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
    MyProfileActivity target = this.target;
    // A second unbind throws here because the first one cleared this.target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // stays alive.
    target.topAppBarLayout = null;
    target.topCollapsingToolBar = null;
    target.backLly = null;
    target.backIv = null;
    target.moreLly = null;
    target.moreIv = null;
    target.shareLly = null;
    target.shareIv = null;
    target.nickNameTv = null;
    target.nickNameTv2 = null;
    target.namedIv = null;
    target.namedNickNameTv = null;
    target.genderAddressLly = null;
    target.genderAgeTv = null;
    target.addressTv = null;
    target.medalPhotosView = null;
    target.attentionNumberTv = null;
    target.activeTimeTv = null;
    target.levelLly = null;
    target.attentionIv = null;
    target.addFriendIv = null;
    target.myShowInfoViewPager = null;
    target.layoutOrderLly = null;
    target.orderTv = null;
    target.toolbar = null;
    target.pagerIndicatorLLy = null;
    target.titleBar = null;
    target.profileVp = null;

    // Detaching each listener removes the view-to-activity reference held through the listener's
    // captured target. These fields must still be non-null here, so unbind relies on the
    // constructor having completed.
    backLly.setOnClickListener(null);
    backLly = null;
    moreLly.setOnClickListener(null);
    moreLly = null;
    shareLly.setOnClickListener(null);
    shareLly = null;
    attentionIv.setOnClickListener(null);
    attentionIv = null;
    addFriendIv.setOnClickListener(null);
    addFriendIv = null;
    orderTv.setOnClickListener(null);
    orderTv = null;
    backIv2.setOnClickListener(null);
    backIv2 = null;
    chatTv.setOnClickListener(null);
    chatTv = null;
  }
}
