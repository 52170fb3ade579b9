/*
 * Hosts a full-size, centered TextureView and hands a Surface built from its SurfaceTexture to the
 * media player returned by KSYFloatingPlayer.getInstance() as soon as the texture becomes
 * available. The Surface is cached in mSurface and reused while it exists, then released and
 * cleared when the texture is destroyed, so getSurface returns null before the first availability
 * and after destruction. Every requestLayout also posts a pass that re-measures and re-lays out
 * the view at its current bounds.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * 承载 TextureView，Surface 可用时交给悬浮播放器渲染
 */
public class KSYFloatingTextureView extends FrameLayout {
    private Surface mSurface;
    private TextureView mTextureView;

    public KSYFloatingTextureView(Context context) {
        this(context, null);
    }

    public KSYFloatingTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYFloatingTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mTextureView, params);
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The post defers the explicit measure and layout to a later turn of the message loop,
        // after the normal layout request has been queued.
        post(requestRunnable);
    }

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
            // A new Surface is built only when none is cached; after onSurfaceTextureDestroyed has
            // cleared it, the next availability wraps the new texture.
            if (mSurface == null) {
                mSurface = new Surface(surfaceTexture);
            }
            KSYFloatingPlayer.getInstance().getKSYMediaPlayer().setSurface(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // Returning false tells TextureView that releasing the SurfaceTexture is left to this
            // side; only the wrapping Surface is released here.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    // 按当前尺寸重新测量并布局
    private Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            // EXACTLY specs built from the current width and height measure children to the size
            // already on screen, and layout reuses the current left, top, right and bottom.
            KSYFloatingTextureView.this.measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );

            KSYFloatingTextureView.this.layout(
                    getLeft(),
                    getTop(),
                    getRight(),
                    getBottom()
            );
        }
    };

    public Surface getSurface() {
        return mSurface;
    }
}
