/*
 * Binds ShareActivity's title text, title bar and cover image, and wires six click views to the
 * activity's single onViewClicked, which tells them apart by id. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. A missing id or a wrong
 * type throws during lookup. unbind nulls the three fields, removes all six listeners, and throws
 * if called twice.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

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

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * The six View fields exist only so unbind can remove each click listener. The activity keeps no
   * field for these views.
   */
  private View backIvView;

  private View shareToWxFriendsIvView;

  private View shareToWxFriendIvView;

  private View shareToQqFriendIvView;

  private View shareToQzoneIvView;

  private View shareToLinkIvView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The decor view is the root that every lookup below searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Field lookups cast to the declared type and throw with the quoted description if the view is
    // absent.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleContentBar = Utils.findRequiredViewAsType(source, R.id.title_content_bar, "field 'titleContentBar'", RelativeLayout.class);
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    // Each click view is found, remembered, and given a debouncing listener that forwards to
    // onViewClicked. The same pattern repeats for the five share buttons.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both WeChat buttons, the QQ and Qzone buttons and the link button route into the same
    // handler. Only the view id differs.
    view = Utils.findRequiredView(source, R.id.share_to_wx_friends_iv, "method 'onViewClicked'");
    shareToWxFriendsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_wx_friend_iv, "method 'onViewClicked'");
    shareToWxFriendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_qq_friend_iv, "method 'onViewClicked'");
    shareToQqFriendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_qzone_iv, "method 'onViewClicked'");
    shareToQzoneIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_link_iv, "method 'onViewClicked'");
    shareToLinkIvView = view;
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
    ShareActivity target = this.target;
    // Clearing target before the other steps makes a repeated unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleContentBar = null;
    target.coverIv = null;

    // Detaching each listener removes the reference from the view back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareToWxFriendsIvView.setOnClickListener(null);
    shareToWxFriendsIvView = null;
    shareToWxFriendIvView.setOnClickListener(null);
    shareToWxFriendIvView = null;
    shareToQqFriendIvView.setOnClickListener(null);
    shareToQqFriendIvView = null;
    shareToQzoneIvView.setOnClickListener(null);
    shareToQzoneIvView = null;
    shareToLinkIvView.setOnClickListener(null);
    shareToLinkIvView = null;
  }
}
