/*
 * An ImageSpan that draws its drawable centred vertically on the text glyphs rather than on the
 * bottom, by translating the canvas before drawing.
 */
package com.lanbebex.abouttoplay.ui.views.chatroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 居中ImageSpan
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable d) {
        super(d);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //重写draw方法，这个方法默认是居底，相对父布局
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the glyphs minus half the image. Example: y 40, ascent -20, descent 5 and
        // image bottom 24 give (45 + 20) / 2 - 12 = 20, so the image covers 20 to 44 around the
        // centre 32.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;//计算y方向的位移
        // save and restore keep the translation from shifting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);//绘制图片位移一段距离
        b.draw(canvas);
        canvas.restore();
    }
}
