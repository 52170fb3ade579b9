/*
 * Builds a ViewFlipper whose children are single-line white 12sp TextViews, one per item. The
 * constructor sets the flip interval and slide animations once, and each startWithList call
 * rebuilds the children from scratch.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line vertical marquee: the items of startWithList scroll up one after another, each shown
 * for three seconds. A list of one item is shown without scrolling.
 */
public class MyVerticalMarqueeView extends ViewFlipper {

    /**
     * Interval in milliseconds between flips, given to setFlipInterval; each flip spends
     * ANIM_DURATION (500 ms) of it sliding.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MyVerticalMarqueeView(Context context) {
        this(context, null);
    }

    public MyVerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line starts one of its own heights below (Y from 1 to 0) while the outgoing
        // one moves from 0 to -1, so both slide up together.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the shown items and starts scrolling; the view is made visible again.
     */
    public void startWithList(List<? extends CharSequence> items) {
        // Stopping and clearing first makes a repeat call replace the lines rather than append to
        // them; a null or empty list leaves the view empty, with its visibility unchanged.
        stopFlipping();
        removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (CharSequence item : items) {
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(12);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // MATCH_PARENT in both directions puts every line over the whole flipper, so the
            // displayed child fills it and CENTER_VERTICAL centres its text.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        // Flipping starts only with two or more lines, so a single line stays still.
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
