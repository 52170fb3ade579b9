/*
 * Connects a ViewPager to a MagicIndicator: it adds a page-change listener that forwards each
 * callback unchanged, then syncs the indicator once to the current page.
 */
package com.lanbebex.abouttoplay.ui.views.scrollbar;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /** The indicator follows the pager's scrolling and selection. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The listener is added rather than set, so other listeners stay; binding the same pair
        // twice forwards every event twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The listener only reports later changes, so the page already shown is pushed now;
        // without this, the titles keep their previous selection until the first page change.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
