// Stand-in for ScrollLayout: a panel the user drags up (OPENED) or down to half its height (CLOSED); on release
// it settles at the nearer of the two.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, EXIT
    }

    private Status currentStatus = Status.OPENED;
    private boolean enable = true;
    private boolean draggable = true;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private int closedOffset() {
        return -getHeight() / 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || !draggable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || !draggable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = (int) (getScrollY() - (ev.getY() - lastY));
                scrollTo(0, Math.max(closedOffset(), Math.min(0, target)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean open = getScrollY() > closedOffset() / 2;
                scrollTo(0, open ? 0 : closedOffset());
                // Only OPENED or CLOSED is ever set in this stub, so getCurrentStatus never
                // returns EXIT; the library can also scroll the panel to its exit position and
                // report EXIT.
                currentStatus = open ? Status.OPENED : Status.CLOSED;
                return true;
            default:
                return true;
        }
    }
}
