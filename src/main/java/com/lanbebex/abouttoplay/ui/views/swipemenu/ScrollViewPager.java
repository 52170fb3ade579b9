package com.lanbebex.abouttoplay.ui.views.swipemenu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the pages whose list items open a swipe menu. A horizontal drag that a child can
 * still scroll (an item's menu) is left to the child by ViewPager itself; everything else pages.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
