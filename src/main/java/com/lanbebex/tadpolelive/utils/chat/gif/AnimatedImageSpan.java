package com.lanbebex.tadpolelive.utils.chat.gif;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows an animated face inline. The span keeps the one drawable it was given, so each redraw of
 * the text draws that drawable's current frame.
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {

    private final Drawable mDrawable;

    public AnimatedImageSpan(Drawable drawable) {
        super(ALIGN_BOTTOM);
        this.mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }
}
