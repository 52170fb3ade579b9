/*
 * An ImageSpan that centres its drawable on the line. getSize reports font metrics centred on the
 * image, so the line gets room for it. draw places the image midway between the line's top and
 * bottom.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 垂直居中的ImageSpan
 */

public class VerticalImageSpan extends ImageSpan {
    Drawable drawable;

    public VerticalImageSpan(@NonNull Drawable d) {
        super(d);
        drawable = d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        // fm is null when only the width is asked for. The width is rect.right, which equals the
        // image width only when the bounds start at 0.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //获取文字高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //图片高度的一半
            int drHeight = ( rect.bottom - rect.top)/2;
            //文字高度的1/4
            int top = drHeight  - fontHeight / 4;
            int bottom = drHeight  + fontHeight / 4;
            //设置到Paint.FontMetricsInt对象里面去

            fm.ascent = -bottom;
            fm.top = -bottom;

            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: line top 0, bottom 50 and image bottom 40 give an offset of 5, leaving equal
        // space above and below.
        int _y = top + (bottom - top - b.getBounds().bottom) / 2;
        canvas.translate(x, _y);
        b.draw(canvas);
        canvas.restore();
    }
}
