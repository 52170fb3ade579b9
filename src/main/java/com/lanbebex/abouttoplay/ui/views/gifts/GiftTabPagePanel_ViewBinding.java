/*
 * Finds the tab panel's pager, the lifelong naming card, the dot row, the expiry marquee and the
 * bag tip text by id inside a source view, and assigns them to the panel's fields. Each lookup
 * throws, naming the field, if its view is missing or has the wrong type. unbind nulls all five
 * fields and may run only once, because it clears the target reference it checks first.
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

public class GiftTabPagePanel_ViewBinding implements Unbinder {
  private GiftTabPagePanel target;

  @UiThread
  public GiftTabPagePanel_ViewBinding(GiftTabPagePanel target) {
    // The panel itself is the search root, so its inflated layout must already be a child.
    this(target, target);
  }

  @UiThread
  public GiftTabPagePanel_ViewBinding(GiftTabPagePanel target, View source) {
    this.target = target;

    target.pageViewPager = Utils.findRequiredViewAsType(source, R.id.page_vp, "field 'pageViewPager'", ViewPager.class);
    target.namingForeverLly = Utils.findRequiredViewAsType(source, R.id.naming_forever_lly, "field 'namingForeverLly'", RelativeLayout.class);
    target.pagerIndicatorLly = Utils.findRequiredViewAsType(source, R.id.pager_indicator_lly, "field 'pagerIndicatorLly'", LinearLayout.class);
    target.overdateTv = Utils.findRequiredViewAsType(source, R.id.overdate_tv, "field 'overdateTv'", MarqueeTextView.class);
    target.bagTipTv = Utils.findRequiredViewAsType(source, R.id.bag_tip_tv, "field 'bagTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftTabPagePanel target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageViewPager = null;
    target.namingForeverLly = null;
    target.pagerIndicatorLly = null;
    target.overdateTv = null;
    target.bagTipTv = null;
  }
}
