/*
 * Gives ViewPager pages a parallax effect by scrolling each page's content sideways by 75% of its
 * width times its offset from the centre.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomPageTransformer implements ViewPager.PageTransformer {
    private static final double PARALLAX_COEFFICIENT = 0.75;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        // Position is clamped to [-1, 1], and both inner branches use the same formula: width 1000
        // at position 0.5 gives scrollX 375, and position -3 gives -750.
        if (position < -1) {
            page.setScrollX((int) (width * PARALLAX_COEFFICIENT * -1));
        } else if (position <= 1) {
            if (position < 0) {
                double offset = PARALLAX_COEFFICIENT * width * position;
                page.setScrollX((int) offset);
            } else {
                double offset = position * PARALLAX_COEFFICIENT * width;
                page.setScrollX((int) offset);
            }
        } else {
            page.setScrollX((int) (width * PARALLAX_COEFFICIENT));
        }
    }
}
