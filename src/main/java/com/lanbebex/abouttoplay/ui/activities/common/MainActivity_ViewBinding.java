/*
 * Finds MainActivity's tab host, its four tab layouts and its two unread-count text views under a
 * root view. It sends clicks on all four tabs to the activity's single onViewClicked handler,
 * passing the clicked view so the handler can tell the tabs apart by id. The four view fields keep
 * the tab views so unbind can detach their listeners later. unbind clears every bound field and
 * listener, and a second call throws.
 */
package com.lanbebex.abouttoplay.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the friends tab so unbind can remove its listener; the next three view fields do the
   * same for the voice room, community and message tabs.
   */
  private View view2131232666;

  private View view2131232668;

  private View view2131232665;

  private View view2131232667;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The tab host is looked up by the platform id android.R.id.tabhost, not by an app id, so the
    // layout must use that id.
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
    // The view is found once and then reused for both the field cast and the click listener, so
    // the same instance gets both.
    view = Utils.findRequiredView(source, R.id.tab_menu_friends, "field 'tabFriends' and method 'onViewClicked'");
    target.tabFriends = Utils.castView(view, R.id.tab_menu_friends, "field 'tabFriends'", LinearLayout.class);
    view2131232666 = view;
    // A DebouncingOnClickListener drops a click that comes right after another one, so a fast
    // double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_menu_voiceroom, "field 'tabMenuVoiceRoom' and method 'onViewClicked'");
    target.tabMenuVoiceRoom = Utils.castView(view, R.id.tab_menu_voiceroom, "field 'tabMenuVoiceRoom'", LinearLayout.class);
    view2131232668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_menu_community, "field 'tabCommunity' and method 'onViewClicked'");
    target.tabCommunity = Utils.castView(view, R.id.tab_menu_community, "field 'tabCommunity'", LinearLayout.class);
    view2131232665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_menu_message, "field 'tabMessage' and method 'onViewClicked'");
    target.tabMessage = Utils.castView(view, R.id.tab_menu_message, "field 'tabMessage'", LinearLayout.class);
    view2131232667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views only get fields and have no click handling, so unbind has no listener
    // to detach for them.
    target.interactionUnReadNumberTv = Utils.findRequiredViewAsType(source, R.id.interaction_unread_number_tv, "field 'interactionUnReadNumberTv'", TextView.class);
    target.unReadNumberTv = Utils.findRequiredViewAsType(source, R.id.unread_number_tv, "field 'unReadNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before anything else, so a second unbind fails at this check instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;
    target.tabFriends = null;
    target.tabMenuVoiceRoom = null;
    target.tabCommunity = null;
    target.tabMessage = null;
    target.interactionUnReadNumberTv = null;
    target.unReadNumberTv = null;

    // The listeners hold the activity through target, so they are detached before the view fields
    // are dropped.
    view2131232666.setOnClickListener(null);
    view2131232666 = null;
    view2131232668.setOnClickListener(null);
    view2131232668 = null;
    view2131232665.setOnClickListener(null);
    view2131232665 = null;
    view2131232667.setOnClickListener(null);
    view2131232667 = null;
  }
}
