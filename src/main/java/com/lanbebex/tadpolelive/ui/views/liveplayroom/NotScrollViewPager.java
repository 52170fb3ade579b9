/*
 * ViewPager whose paging can be switched off at runtime: while isCanScroll is false, both
 * interception and touch handling return false, so swipes never change the page and the events
 * stay with the children.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NotScrollViewPager extends ViewPager {
    //为 false 时不拦截也不处理触摸事件，禁止滑动
    private boolean isCanScroll = true;
    public NotScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NotScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so ViewPager's own handling never sees the event while scrolling
        // is off.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
