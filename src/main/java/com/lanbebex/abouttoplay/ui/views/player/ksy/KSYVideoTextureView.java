package com.lanbebex.abouttoplay.ui.views.player.ksy;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.ksyun.media.player.KSYMediaPlayer;

/**
 * The TextureView a KSYMediaPlayer draws into: it makes a Surface of its texture, hands it to the
 * player once both exist, and takes it back when the texture goes. The scale mode (1 fit, 2 fill
 * with cropping) is passed on to the player, which scales into the surface.
 */
public class KSYVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private Surface mSurface;
    private KSYMediaPlayer mMediaPlayer;
    private int mVideoScaleMode = 1;

    public KSYVideoTextureView(Context context) {
        this(context, null);
    }

    public KSYVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setKSYMediaPlayer(KSYMediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoScalingMode(mVideoScaleMode);
            if (mSurface != null) mMediaPlayer.setSurface(mSurface);
        }
    }

    public void setVideoScaleMode(int mode) {
        mVideoScaleMode = mode;
        if (mMediaPlayer != null) mMediaPlayer.setVideoScalingMode(mode);
    }

    /** The surface over this view's texture, null until the texture is available. */
    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
