/*
 * Extends the scroll layout so that an open panel lets its content handle touches while that
 * content is scrolled and not yet at the bottom; in every other case interception is left to the
 * base class.
 */
package com.lanbebex.abouttoplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yinglan.scrolllayout.ScrollLayout;

public class CustomScrollLayout extends ScrollLayout {

    private boolean isEnableEx = true;

    private boolean isScrollBottom = false;

    private int scrollHeight = 0;

    public CustomScrollLayout(Context context) {
        super(context);
    }

    public CustomScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Declines to intercept only when enabled, OPENED, not at the bottom and scrolled more
        // than 5 px. Callers must keep scrollHeight and the bottom flag up to date.
        if (isEnableEx && (isDraggable() || getCurrentStatus() != ScrollLayout.Status.CLOSED) &&
                getCurrentStatus() == ScrollLayout.Status.OPENED && !isScrollBottom && scrollHeight > 5) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        // Keeps a local copy because the base class's enabled state is not read here.
        isEnableEx = enable;
    }

    public void setScrollBottom(boolean scrollBottom) {
        isScrollBottom = scrollBottom;
    }
}
