/*
 * A LinearLayoutManager whose smoothScrollToPosition starts a LinearSmoothScroller with its own
 * fixed per-pixel speed.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SmoothScrollLayoutManager extends LinearLayoutManager {


    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                // Dividing by densityDpi keeps the physical speed the same on every screen: at 480
                // dpi it is 150/480 = 0.3125 ms per pixel, so 1000 px takes about 312 ms.
                return 150f/displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }
}
