/*
 * A ClickableSpan that passes clicks to a supplied callback and draws its text without the
 * underline.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 为TextView设置可点击的字符串
 */

public class TextClickableSpan extends ClickableSpan {

    private OnSpanClickListener mListener;

    public TextClickableSpan(OnSpanClickListener clickListener) {
        mListener = clickListener;
    }


    @Override
    public void onClick(@NonNull View widget) {
        // A null listener just skips the callback.
        if (mListener != null)
            mListener.onClick(widget);

        // Colour 0 is fully transparent, so the tap highlight on the TextView disappears after the
        // click.
        if (widget instanceof TextView)
            ((TextView) widget).setHighlightColor(0);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the link colour is not applied either, and the span keeps the
        // surrounding text colour.
        ds.setUnderlineText(false);//去掉下划线

    }

    public interface OnSpanClickListener {

        void onClick(View widget);
    }
}
