/*
 * Holds at most one CommonNavigator that fills the frame, and forwards pager scroll, selection and
 * state events to it, dropping them while no navigator is set. setNavigator detaches the old
 * navigator, replaces the child view and attaches the new one, and attaching makes the navigator
 * build its views.
 */
package com.lanbebex.abouttoplay.ui.views.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanbebex.abouttoplay.ui.views.scrollbar.buildins.commonnavigator.CommonNavigator;

/**
 * Host of a tab navigator; ViewPagerHelper feeds it the pager's scroll events.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again does nothing, so its views are not rebuilt.
        if (mNavigator == navigator) return;
        if (mNavigator != null) mNavigator.onDetachFromMagicIndicator();
        mNavigator = navigator;
        // Children are cleared even when the new navigator is null, which leaves the frame empty.
        removeAllViews();
        if (mNavigator != null) {
            addView(mNavigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Attaching after addView makes the navigator build its titles and indicator inside
            // its new parent.
            mNavigator.onAttachToMagicIndicator();
        }
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) mNavigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) mNavigator.onPageScrollStateChanged(state);
    }
}
