// Stand-in for SVGAPlayer's SVGADrawable: draws the current frame of a loaded clip. As a
// plain stand-in it shows the clip's picture (centred for ScaleType.CENTER, else at the top left) and its dynamic
// texts, stacked in the middle of its bounds.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.widget.ImageView;

import java.util.Map;

public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
    private int currentFrame;
    private boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    void setFrame(int frame) {
        currentFrame = frame;
        invalidateSelf();
    }

    void setCleared(boolean cleared) {
        this.cleared = cleared;
        invalidateSelf();
    }

    /**
     * currentFrame is never read here, so every frame draws the same; SVGAPlayer's drawable
     * renders the sprites of the current frame and fits them by every scale type, not only CENTER.
     */
    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        if (videoItem.picture != null) {
            boolean centre = scaleType == ImageView.ScaleType.CENTER;
            canvas.drawBitmap(videoItem.picture, centre ? getBounds().exactCenterX() - videoItem.picture.getWidth() / 2f : 0,
                    centre ? getBounds().exactCenterY() - videoItem.picture.getHeight() / 2f : 0, null);
        }
        float y = getBounds().exactCenterY();
        for (Map.Entry<String, String> text : dynamicItem.texts.entrySet()) {
            TextPaint paint = dynamicItem.textPaints.get(text.getKey());
            Paint drawPaint = paint != null ? paint : new TextPaint(Paint.ANTI_ALIAS_FLAG);
            float x = getBounds().exactCenterX() - drawPaint.measureText(text.getValue()) / 2;
            canvas.drawText(text.getValue(), x, y, drawPaint);
            y += drawPaint.getTextSize() * 1.2f;
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
