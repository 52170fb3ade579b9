package com.lanbebex.tadpolelive.utils.chat.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An animated GIF face, scaled to a given height. The whole stream is read in the constructor, so
 * the caller may close it right after. While the drawable is being drawn it asks its listener for
 * a redraw once per frame interval; when nothing draws it, the animation simply stops.
 */
public class AnimatedGifDrawable extends Drawable {

    /**
     * Told when the next frame is due, so the host view can redraw (postInvalidate).
     */
    public interface UpdateListener {
        void update();
    }

    private static final int FRAME_DELAY = 100;
    private static final int DEFAULT_DURATION = 1000;

    private final Movie mMovie;
    private final UpdateListener mListener;
    private final float mScale;
    private final long mStart;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mUpdatePosted;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            mUpdatePosted = false;
            if (mListener != null) {
                mListener.update();
            }
        }
    };

    /**
     * @throws IOException when the stream cannot be read or holds no GIF
     */
    public AnimatedGifDrawable(float height, InputStream inputStream, UpdateListener listener) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte[] data = out.toByteArray();
        mMovie = Movie.decodeByteArray(data, 0, data.length);
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            throw new IOException("not a GIF");
        }
        mListener = listener;
        mScale = height / mMovie.height();
        mStart = SystemClock.uptimeMillis();
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(mMovie.width() * mScale);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(mMovie.height() * mScale);
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = mMovie.duration() > 0 ? mMovie.duration() : DEFAULT_DURATION;
        mMovie.setTime((int) ((SystemClock.uptimeMillis() - mStart) % duration));
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(mScale, mScale);
        mMovie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        if (!mUpdatePosted && mMovie.duration() > 0) {
            mUpdatePosted = true;
            mHandler.postDelayed(mUpdate, FRAME_DELAY);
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
