/*
 * Binds the five views of a VoiceRoomGiftTabPagePanel from a source view and nulls them again in
 * unbind. The one-argument constructor binds against the panel itself. unbind can run only once; a
 * second call throws IllegalStateException.
 */
package com.lanbebex.abouttoplay.ui.views.gifts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.ui.views.MarqueeTextView;

public class VoiceRoomGiftTabPagePanel_ViewBinding implements Unbinder {
  private VoiceRoomGiftTabPagePanel target;

  @UiThread
  public VoiceRoomGiftTabPagePanel_ViewBinding(VoiceRoomGiftTabPagePanel target) {
    this(target, target);
  }

  @UiThread
  public VoiceRoomGiftTabPagePanel_ViewBinding(VoiceRoomGiftTabPagePanel target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or the view is of
    // another class. The layout must therefore contain all five ids with the expected types.
    target.pageViewPager = Utils.findRequiredViewAsType(source, R.id.page_vp, "field 'pageViewPager'", ViewPager.class);
    target.namingForeverLly = Utils.findRequiredViewAsType(source, R.id.naming_forever_lly, "field 'namingForeverLly'", RelativeLayout.class);
    target.pagerIndicatorLly = Utils.findRequiredViewAsType(source, R.id.pager_indicator_lly, "field 'pagerIndicatorLly'", LinearLayout.class);
    target.overdateTv = Utils.findRequiredViewAsType(source, R.id.overdate_tv, "field 'overdateTv'", MarqueeTextView.class);
    target.bagTipTv = Utils.findRequiredViewAsType(source, R.id.bag_tip_tv, "field 'bagTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRoomGiftTabPagePanel target = this.target;
    // The panel is copied to a local before the field is cleared, so its views can still be
    // released below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageViewPager = null;
    target.namingForeverLly = null;
    target.pagerIndicatorLly = null;
    target.overdateTv = null;
    target.bagTipTv = null;
  }
}
