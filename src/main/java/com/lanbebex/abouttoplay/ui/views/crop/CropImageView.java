/*
 * Shows a bitmap fitted and centred through mBaseMatrix, with a crop frame drawn over it and
 * stored in bitmap pixels. updateBaseMatrix recomputes the fit whenever the bitmap or the view
 * size changes. Drawing and corner hit-tests map the frame into view pixels through that matrix,
 * while drag distances are divided by its scale before moveBy or growBy edit the frame. Nothing is
 * drawn or draggable until both a bitmap and a frame exist; until then touches go to ImageView.
 */
package com.lanbebex.abouttoplay.ui.views.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted in the view with a square crop frame over it. The frame is moved by dragging
 * inside it and resized (kept square) by dragging a corner; outside it the picture is dimmed.
 * The frame is kept in bitmap coordinates, so CropImage can cut it out directly.
 */
public class CropImageView extends ImageView {

    /**
     * Smallest frame side on screen; growBy turns it into bitmap pixels by dividing by scale().
     */
    private static final float MIN_CROP_DP = 48f;

    private Bitmap mBitmap;
    private final Matrix mBaseMatrix = new Matrix();
    private RectF mCropRect;
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A touch must lie within this many view pixels of a vertical and a horizontal edge to grab a
     * corner.
     */
    private final float mTouchSlop;
    private final float mMinCrop;

    private static final int TOUCH_NONE = 0, TOUCH_MOVE = 1, TOUCH_RESIZE = 2;
    private int mTouchMode = TOUCH_NONE;
    private float mLastX, mLastY;
    /**
     * -1 means the left or top edge is grabbed, 1 the right or bottom; growBy moves only those
     * edges and keeps the opposite ones fixed.
     */
    private int mResizeCornerX, mResizeCornerY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes ImageView draw with mBaseMatrix, so the picture sits exactly where
        // viewCropRect maps the frame.
        setScaleType(ScaleType.MATRIX);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mMinCrop = MIN_CROP_DP * density;
        mDimPaint.setColor(Color.parseColor("#99000000"));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(Color.WHITE);
    }

    /** Drops the picture and the crop frame. */
    public void clear() {
        mBitmap = null;
        mCropRect = null;
        setImageBitmap(null);
    }

    /** Shows the bitmap fitted and centred; reset also drops the crop frame. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        mBitmap = bitmap;
        if (reset) mCropRect = null;
        setImageBitmap(bitmap);
        updateBaseMatrix();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The crop frame in bitmap pixels (null when none). */
    public RectF getCropRect() {
        return mCropRect;
    }

    public void setCropRect(RectF cropRect) {
        // A copy is kept, so dragging never changes the caller's RectF.
        mCropRect = cropRect == null ? null : new RectF(cropRect);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio fits the whole bitmap: 1000x500 in a 400x400 view gives min(0.4,
            // 0.8) = 0.4, a 400x200 picture shifted down by 100 to centre it.
            float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                    (getHeight() - mBitmap.getHeight() * scale) / 2f);
        }
        // Applied even after a bare reset, so with no bitmap or no size the image draws unscaled.
        setImageMatrix(mBaseMatrix);
        invalidate();
    }

    private float scale() {
        float[] values = new float[9];
        mBaseMatrix.getValues(values);
        // Scaling is uniform, so the X entry serves both axes; the fallback of 1 keeps callers
        // from dividing by zero.
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    private RectF viewCropRect() {
        RectF r = new RectF(mCropRect);
        mBaseMatrix.mapRect(r);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mCropRect == null) return;
        RectF r = viewCropRect();
        Path outside = new Path();
        // With even-odd filling, the area inside both rectangles is left unfilled, so only the
        // part outside the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(r, Path.Direction.CW);
        canvas.drawPath(outside, mDimPaint);
        canvas.drawRect(r, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mCropRect == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF r = viewCropRect();
                boolean nearLeft = Math.abs(x - r.left) < mTouchSlop, nearRight = Math.abs(x - r.right) < mTouchSlop;
                boolean nearTop = Math.abs(y - r.top) < mTouchSlop, nearBottom = Math.abs(y - r.bottom) < mTouchSlop;
                // The corner test comes before the inside test, so a touch near a corner resizes
                // even inside the frame, and can also grab it from just outside.
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    mTouchMode = TOUCH_RESIZE;
                    mResizeCornerX = nearLeft ? -1 : 1;
                    mResizeCornerY = nearTop ? -1 : 1;
                } else if (r.contains(x, y)) {
                    mTouchMode = TOUCH_MOVE;
                } else {
                    mTouchMode = TOUCH_NONE;
                }
                mLastX = x;
                mLastY = y;
                // Returning false on a miss means this view receives no further events for that
                // gesture.
                return mTouchMode != TOUCH_NONE;
            }
            case MotionEvent.ACTION_MOVE: {
                // View deltas become bitmap pixels: at scale 0.4 a 20 px drag is 50 bitmap pixels.
                // mLastX/mLastY advance on every move, so each delta is incremental.
                float dx = (x - mLastX) / scale(), dy = (y - mLastY) / scale();
                mLastX = x;
                mLastY = y;
                if (mTouchMode == TOUCH_MOVE) {
                    moveBy(dx, dy);
                } else if (mTouchMode == TOUCH_RESIZE) {
                    // The larger axis drives the resize, signed by the grabbed corner so that
                    // dragging outward grows: with the left corner (-1), moving left by 10 gives d
                    // = +10.
                    float d = Math.abs(dx) > Math.abs(dy) ? dx * mResizeCornerX : dy * mResizeCornerY;
                    growBy(d);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = TOUCH_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(float dx, float dy) {
        // Clamps the shift to the range from -left to bitmap width minus right, so the frame
        // cannot leave the bitmap.
        dx = Math.max(-mCropRect.left, Math.min(dx, mBitmap.getWidth() - mCropRect.right));
        dy = Math.max(-mCropRect.top, Math.min(dy, mBitmap.getHeight() - mCropRect.bottom));
        mCropRect.offset(dx, dy);
    }

    /** Grows (or shrinks) the square by d bitmap pixels, keeping the opposite corner fixed. */
    private void growBy(float d) {
        float size = mCropRect.width() + d;
        // The on-screen minimum in bitmap pixels, but no larger than the bitmap's shorter side.
        float min = Math.min(mMinCrop / scale(), Math.min(mBitmap.getWidth(), mBitmap.getHeight()));
        // Room on the moving side: a left corner can grow until left reaches 0, so the width may
        // reach at most right.
        float maxW = mResizeCornerX < 0 ? mCropRect.right : mBitmap.getWidth() - mCropRect.left;
        float maxH = mResizeCornerY < 0 ? mCropRect.bottom : mBitmap.getHeight() - mCropRect.top;
        // The minimum is applied last, so it wins when the available room is smaller than the
        // minimum.
        size = Math.max(min, Math.min(size, Math.min(maxW, maxH)));
        if (mResizeCornerX < 0) mCropRect.left = mCropRect.right - size; else mCropRect.right = mCropRect.left + size;
        if (mResizeCornerY < 0) mCropRect.top = mCropRect.bottom - size; else mCropRect.bottom = mCropRect.top + size;
    }
}
