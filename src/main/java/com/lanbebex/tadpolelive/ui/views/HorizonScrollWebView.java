/*
 * Settles single-finger drags between this WebView and the view two levels up by toggling whether
 * that ancestor may intercept. isScrollX is reset on each down and later set from onOverScrolled's
 * clampedX. Each move passes the flag's inverse to requestDisallowInterceptTouchEvent, so the
 * ancestor takes over only once the page has hit a horizontal edge. Multi-touch always blocks
 * interception.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class HorizonScrollWebView extends WebView {

    public HorizonScrollWebView(Context context) {
        super(context);
    }

    public HorizonScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True after the last over-scroll was clamped horizontally; false after each new down.
     */
    private boolean isScrollX = false;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointCount = MotionEventCompat.getPointerCount(event);
        if (pointCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrollX = false;
                    // 按下时不允许父级view拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 父级View是否可以拦截事件,true不能,false能
                    getParent().getParent().requestDisallowInterceptTouchEvent(!isScrollX);
                    break;
                // Up, cancel and other actions give interception back to the ancestor.
                default:
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            // With two or more pointers, the ancestor is kept from intercepting.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }

        // The WebView handles every event itself whatever the flag says.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX 横向滑动到边缘，可用于判断横向滑动时，父级View是否要拦截事件，减少滑动冲突
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        isScrollX = clampedX;
    }
}
