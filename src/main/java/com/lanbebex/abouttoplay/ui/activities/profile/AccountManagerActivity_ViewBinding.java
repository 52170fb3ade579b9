/*
 * Wires an AccountManagerActivity to the views of its layout. It looks up the title, two password
 * rows and six status labels and stores them in the activity's fields. Taps on ten views all go to
 * the activity's single onViewClicked, which can only tell them apart by view id. Each click view
 * is also kept here, so unbind can later detach its listener and then drop both the views and the
 * activity reference; unbind may run only once.
 */
package com.lanbebex.abouttoplay.ui.activities.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private AccountManagerActivity target;

  /**
   * Click views are held only so unbind can remove their listeners; the back, bind-row and
   * security-center views have no activity field, so these are their only references.
   */
  private View setPasswordRtlyView;

  private View modifyPasswordRtlyView;

  private View backIvView;

  private View phoneBindRtlyView;

  private View weixinBindRtlyView;

  private View alipayBindRtlyView;

  private View qqBindRtlyView;

  private View weiboBindRtlyView;

  private View sunwangBindRtlyView;

  private View securityCenterRtlyView;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // description only feeds that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_password_rtly, "field 'setPasswordRtly' and method 'onViewClicked'");
    // setPasswordRtly is both a field and a click source, so the same view is cast for the
    // activity field and also kept locally for listener removal.
    target.setPasswordRtly = Utils.castView(view, R.id.set_password_rtly, "field 'setPasswordRtly'", RelativeLayout.class);
    setPasswordRtlyView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // released on the next frame, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password_rtly, "field 'modifyPasswordRtly' and method 'onViewClicked'");
    target.modifyPasswordRtly = Utils.castView(view, R.id.modify_password_rtly, "field 'modifyPasswordRtly'", RelativeLayout.class);
    modifyPasswordRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The six status labels have no listener, so unbind only needs to null them in the activity.
    target.phoneStatusTv = Utils.findRequiredViewAsType(source, R.id.phone_status_tv, "field 'phoneStatusTv'", TextView.class);
    target.weixinStatusTv = Utils.findRequiredViewAsType(source, R.id.weixin_status_tv, "field 'weixinStatusTv'", TextView.class);
    target.alipayStatusTv = Utils.findRequiredViewAsType(source, R.id.alipay_status_tv, "field 'alipayStatusTv'", TextView.class);
    target.qqStatusTv = Utils.findRequiredViewAsType(source, R.id.qq_status_tv, "field 'qqStatusTv'", TextView.class);
    target.weiboStatusTv = Utils.findRequiredViewAsType(source, R.id.weibo_status_tv, "field 'weiboStatusTv'", TextView.class);
    target.shunwangStatusTv = Utils.findRequiredViewAsType(source, R.id.shunwang_status_tv, "field 'shunwangStatusTv'", TextView.class);
    // back_iv and the bind rows below are click-only: no activity field receives them, so the
    // local view field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // All six bind rows share onViewClicked, so the activity can only tell which one was tapped
    // from clickedView's id.
    view = Utils.findRequiredView(source, R.id.phone_bind_rtly, "method 'onViewClicked'");
    phoneBindRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_bind_rtly, "method 'onViewClicked'");
    weixinBindRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_bind_rtly, "method 'onViewClicked'");
    alipayBindRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_bind_rtly, "method 'onViewClicked'");
    qqBindRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_bind_rtly, "method 'onViewClicked'");
    weiboBindRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunwang_bind_rtly, "method 'onViewClicked'");
    sunwangBindRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_center_rtly, "method 'onViewClicked'");
    securityCenterRtlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared first; a second call then finds null and
    // throws instead of touching the views again.
    AccountManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields keeps it from holding views after its layout is gone.
    target.titleTv = null;
    target.setPasswordRtly = null;
    target.modifyPasswordRtly = null;
    target.phoneStatusTv = null;
    target.weixinStatusTv = null;
    target.alipayStatusTv = null;
    target.qqStatusTv = null;
    target.weiboStatusTv = null;
    target.shunwangStatusTv = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbinding.
    setPasswordRtlyView.setOnClickListener(null);
    setPasswordRtlyView = null;
    modifyPasswordRtlyView.setOnClickListener(null);
    modifyPasswordRtlyView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    phoneBindRtlyView.setOnClickListener(null);
    phoneBindRtlyView = null;
    weixinBindRtlyView.setOnClickListener(null);
    weixinBindRtlyView = null;
    alipayBindRtlyView.setOnClickListener(null);
    alipayBindRtlyView = null;
    qqBindRtlyView.setOnClickListener(null);
    qqBindRtlyView = null;
    weiboBindRtlyView.setOnClickListener(null);
    weiboBindRtlyView = null;
    sunwangBindRtlyView.setOnClickListener(null);
    sunwangBindRtlyView = null;
    securityCenterRtlyView.setOnClickListener(null);
    securityCenterRtlyView = null;
  }
}
