/*
 * Binds the avatar, red-dot, indicator and pager views by id into VoiceRoomFragment's fields, and
 * routes avatar clicks to onViewClicked through a debouncing listener. unbind nulls each field and
 * detaches that click listener. It throws if called twice.
 */
package com.lanbebex.abouttoplay.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.scrollbar.MagicIndicator;

public class VoiceRoomFragment_ViewBinding implements Unbinder {
  private VoiceRoomFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment's avatar field has been
   * nulled.
   */
  private View mySelfAvatarView;

  @UiThread
  public VoiceRoomFragment_ViewBinding(final VoiceRoomFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.myself_avatar_iv, "field 'mySelfAvatarIv' and method 'onViewClicked'");
    target.mySelfAvatarIv = Utils.castView(view, R.id.myself_avatar_iv, "field 'mySelfAvatarIv'", ImageView.class);
    mySelfAvatarView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap opens login or the Me tab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstRedDotIv = Utils.findRequiredViewAsType(source, R.id.first_red_dot_iv, "field 'firstRedDotIv'", ImageView.class);
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", MagicIndicator.class);
    target.voiceLiveVp = Utils.findRequiredViewAsType(source, R.id.voice_live_vp, "field 'voiceLiveVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySelfAvatarIv = null;
    target.firstRedDotIv = null;
    target.titleIndicator = null;
    target.voiceLiveVp = null;

    // Detaching the listener drops the inner class's reference to the fragment.
    mySelfAvatarView.setOnClickListener(null);
    mySelfAvatarView = null;
  }
}
