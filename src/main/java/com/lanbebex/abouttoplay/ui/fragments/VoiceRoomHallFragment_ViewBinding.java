/*
 * Connects the four annotated views of the hall fragment to its fields and sends clicks on the
 * display switch icon to onViewClicked through a debounced listener. unbind clears those fields
 * and the listener, and may only be called once.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.youth.banner.Banner;

public class VoiceRoomHallFragment_ViewBinding implements Unbinder {
  private VoiceRoomHallFragment target;

  private View displaySwitchIvView;

  @UiThread
  public VoiceRoomHallFragment_ViewBinding(final VoiceRoomHallFragment target, View source) {
    this.target = target;

    // findRequired fails if the layout lacks the id, so all four views must exist in the hall
    // layout.
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'bannerViewPager'", Banner.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.display_switch_iv, "field 'displaySwitchIv' and method 'onViewClicked'");
    target.displaySwitchIv = Utils.castView(view, R.id.display_switch_iv, "field 'displaySwitchIv'", ImageView.class);
    displaySwitchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.hotFavorVp = Utils.findRequiredViewAsType(source, R.id.hot_favor_vp, "field 'hotFavorVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomHallFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerViewPager = null;
    target.titleBar = null;
    target.displaySwitchIv = null;
    target.hotFavorVp = null;

    // Removes the click listener so the view no longer points to the fragment.
    displaySwitchIvView.setOnClickListener(null);
    displaySwitchIvView = null;
  }
}
