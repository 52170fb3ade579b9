/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the smaller
 * padded dimension, then strokes a ring just inside that circle when the border colour is not
 * fully transparent. The constructors fix the ring width at two density-scaled pixels and force
 * CENTER_CROP so the image covers the circle. setBorderColor changes the ring colour and triggers
 * a redraw.
 */
package com.lanbebex.abouttoplay.ui.views.imageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round ImageView (avatars): the image is clipped to the largest centred circle and an optional
 * ring of borderColor is drawn on its edge.
 */
@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fully transparent by default, which leaves the ring off in onDraw until setBorderColor gives
     * it an alpha.
     */
    private int mBorderColor = Color.TRANSPARENT;
    private float mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Two dp in pixels, e.g. 6 px at density 3; onDraw also uses it to pull the ring inward by
        // half its width.
        mBorderWidth = 2 * context.getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(mBorderColor);
        // CENTER_CROP fills the whole view, so the circle has no empty corners; any scale type set
        // in XML is replaced here.
        if (getScaleType() != ScaleType.CENTER_CROP) setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int borderColor) {
        // Setting the same colour again returns early and skips the redraw.
        if (mBorderColor == borderColor) return;
        mBorderColor = borderColor;
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre comes from the full size and the radius from the padded size: a 100x80 view
        // with 10 px padding on every side gives radius min(80, 60) / 2 = 30, centred at (50, 40).
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // When padding leaves no room, nothing is drawn at all, not even the image.
        if (radius <= 0) return;
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The save and restore around the clip keep the ring drawn afterwards from being clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (Color.alpha(mBorderColor) != 0) {
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // whole ring inside the clipped edge.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2, mBorderPaint);
        }
    }
}
