package com.lanbebex.tadpolelive.views;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a name in a chat line. The same range also carries a clickable span, so the underline
 * is kept off here too.
 */
public class ChatViewColorSpan extends ForegroundColorSpan {

    public ChatViewColorSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
