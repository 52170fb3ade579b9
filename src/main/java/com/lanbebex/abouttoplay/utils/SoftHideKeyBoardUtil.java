/*
 * Makes a full-screen activity fit above the soft keyboard. A global-layout listener on the
 * content view's first child compares the visible frame's bottom with the root view's height, sets
 * the child's height to whichever is visible, and tells the listener only when the open or closed
 * state changes. The instance stays alive through the listener registered on the view tree
 * observer.
 */
package com.lanbebex.abouttoplay.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen (immersive) screens, where adjustResize does nothing: the content is shrunk to the
 * part the soft keyboard leaves visible, and the listener hears when the keyboard opens or closes.
 */
public class SoftHideKeyBoardUtil {

    public interface OnKeyBoardListener {
        void onKeyBoard(boolean isOpen);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final OnKeyBoardListener listener;
    private int usableHeightPrevious;
    private boolean keyBoardOpen;

    public static void assistActivity(Activity activity, OnKeyBoardListener listener) {
        new SoftHideKeyBoardUtil(activity, listener);
    }

    private SoftHideKeyBoardUtil(Activity activity, OnKeyBoardListener listener) {
        this.listener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The cast requires the content's first child to carry FrameLayout.LayoutParams, as a
        // child of android.R.id.content does.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout always gets through this check.
        if (usableHeightNow == usableHeightPrevious) return;
        usableHeightPrevious = usableHeightNow;

        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // With a 2000 px root and a visible bottom of 1200, the difference is 800, which is more
        // than 500, so the keyboard is open and the child gets 1200 px.
        boolean open = heightDifference > usableHeightSansKeyboard / 4;
        frameLayoutParams.height = open ? usableHeightNow : usableHeightSansKeyboard;
        mChildOfContent.requestLayout();
        // keyBoardOpen starts false, so a first layout with the keyboard closed notifies no one.
        if (open != keyBoardOpen) {
            keyBoardOpen = open;
            if (listener != null) listener.onKeyBoard(open);
        }
    }
}
