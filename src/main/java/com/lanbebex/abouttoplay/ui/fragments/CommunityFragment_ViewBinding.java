/*
 * Connects CommunityFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's fields, and sends clicks on three of them to onViewClicked through
 * debouncing listeners. The three clickable views are kept so unbind can detach their listeners,
 * clear the fragment's fields and drop the target, after which a second unbind throws.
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

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View myselfAvatarView;
  private View communityAboutMeView;
  private View sendNoteView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.title_indicator, "field 'titleIndicator'", MagicIndicator.class);
    target.communityGroupVp = Utils.findRequiredViewAsType(source, R.id.community_group_vp, "field 'communityGroupVp'", ViewPager.class);
    // The avatar view is both the profileIv field and a click source, so one lookup serves both,
    // and the description string names both in its failure message.
    view = Utils.findRequiredView(source, R.id.myself_avatar_iv, "field 'profileIv' and method 'onViewClicked'");
    target.profileIv = Utils.castView(view, R.id.myself_avatar_iv, "field 'profileIv'", ImageView.class);
    myselfAvatarView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.firstRedDotIv = Utils.findRequiredViewAsType(source, R.id.first_red_dot_iv, "field 'firstRedDotIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.community_about_me_iv, "method 'onViewClicked'");
    communityAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_note_iv, "method 'onViewClicked'");
    sendNoteView = view;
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
    CommunityFragment target = this.target;
    // A null target means the bindings were already cleared, so a second call fails instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIndicator = null;
    target.communityGroupVp = null;
    target.profileIv = null;
    target.firstRedDotIv = null;

    // Removing the listeners stops later clicks from reaching the fragment after its fields have
    // been set to null.
    myselfAvatarView.setOnClickListener(null);
    myselfAvatarView = null;
    communityAboutMeView.setOnClickListener(null);
    communityAboutMeView = null;
    sendNoteView.setOnClickListener(null);
    sendNoteView = null;
  }
}
