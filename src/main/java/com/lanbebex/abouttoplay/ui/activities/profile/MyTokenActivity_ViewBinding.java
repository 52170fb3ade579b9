/*
 * Binds the token screen's views to MyTokenActivity and wires its click targets. Title, back icon,
 * title bar and token text are stored in activity fields. Six views forward clicks to the
 * activity's single onViewClicked, which tells them apart by id. Those six views are also kept
 * here so that unbind, which may be called only once, can remove their listeners after clearing
 * the activity fields.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MyTokenActivity_ViewBinding implements Unbinder {
  private MyTokenActivity target;

  /**
   * References to click-bound views, held only so unbind can remove their listeners. copyTv and
   * the rows after it have no activity field.
   */
  private View backIv;

  private View copyTv;

  private View weixinFriendLly;

  private View weixinFriendsLly;

  private View copyLinkLly;

  private View fillInviteTokenRtly;

  @UiThread
  public MyTokenActivity_ViewBinding(MyTokenActivity target) {
    // Uses the decor view as the root, so every id below must already be inflated in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTokenActivity_ViewBinding(final MyTokenActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // back_iv is both a field and a click target, so it is looked up once, cast for the field and
    // kept untyped here.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.tokenTv = Utils.findRequiredViewAsType(source, R.id.token_tv, "field 'tokenTv'", TextView.class);
    // The views from here on take clicks only. Each forwards to onViewClicked, which chooses its
    // action by view id.
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onViewClicked'");
    copyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_friend_lly, "method 'onViewClicked'");
    weixinFriendLly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_friends_lly, "method 'onViewClicked'");
    weixinFriendsLly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link_lly, "method 'onViewClicked'");
    copyLinkLly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_invite_token_rtly, "method 'onViewClicked'");
    fillInviteTokenRtly = view;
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
    MyTokenActivity target = this.target;
    // Throws on a second call because this.target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.titleContentBar = null;
    target.tokenTv = null;

    // Removing each listener drops the reference from the view back to the captured activity.
    backIv.setOnClickListener(null);
    backIv = null;
    copyTv.setOnClickListener(null);
    copyTv = null;
    weixinFriendLly.setOnClickListener(null);
    weixinFriendLly = null;
    weixinFriendsLly.setOnClickListener(null);
    weixinFriendsLly = null;
    copyLinkLly.setOnClickListener(null);
    copyLinkLly = null;
    fillInviteTokenRtly.setOnClickListener(null);
    fillInviteTokenRtly = null;
  }
}
