// Stand-in for SVGAPlayer's drawable (named `e` by its callers): draws the current frame of a loaded clip, its rect
// shapes (the viewBox centred for ScaleType.CENTER, else at the top left, unscaled). As a plain stand-in it then shows
// the clip's dynamic texts, stacked in the middle of its bounds.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Pair;
import android.widget.ImageView;

import java.util.Map;

public class e extends Drawable {

    final n videoItem;
    private final f dynamicItem;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
    private int currentFrame;
    private boolean cleared;

    public e(n videoItem) {
        this(videoItem, new f());
    }

    public e(n videoItem, f dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    /** setScaleType */
    public void a(ImageView.ScaleType scaleType) {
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

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        if (!videoItem.frames.isEmpty()) {
            canvas.save();
            if (scaleType == ImageView.ScaleType.CENTER) {
                canvas.translate(getBounds().exactCenterX() - videoItem.width / 2, getBounds().exactCenterY() - videoItem.height / 2);
            }
            for (Pair<RectF, Paint> rect : videoItem.frames.get(Math.min(currentFrame, videoItem.frames.size() - 1))) {
                canvas.drawRect(rect.first, rect.second);
            }
            canvas.restore();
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
