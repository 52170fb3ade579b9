/*
 * Looks up the title bar and pager of a VoiceRoomRankDialog by id, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.lanbebex.abouttoplay.ui.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;

public class VoiceRoomRankDialog_ViewBinding implements Unbinder {
  private VoiceRoomRankDialog target;

  @UiThread
  public VoiceRoomRankDialog_ViewBinding(VoiceRoomRankDialog target) {
    // When no source view is given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceRoomRankDialog_ViewBinding(VoiceRoomRankDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TabLayout.class);
    target.rankVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'rankVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomRankDialog target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rankVp = null;
  }
}
