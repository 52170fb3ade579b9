/*
 * Concrete TPCustomVideoView that, when the base constructors call initView, builds its own
 * KSYMediaPlayer from the application context and adds a full-size, centered
 * KSYFloatingTextureView as its only child. The two getters return those objects; initView does
 * not connect them, and the texture view gives its surface to the player from KSYFloatingPlayer.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.KDApplicationOptions;

public class KSYVideoView extends TPCustomVideoView {
    private KSYFloatingTextureView mTextureView;
    private KSYMediaPlayer mKsyMediaPlayer;

    public KSYVideoView(Context context) {
        super(context);
    }

    public KSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // initView runs inside the superclass constructor; these fields have no initializers, so
        // the values assigned here are not overwritten when this class's own initialization runs
        // afterwards.
        mKsyMediaPlayer = new KSYMediaPlayer.Builder(KDApplicationOptions.getInstance().getApplicationContext()).build();
        mTextureView = new KSYFloatingTextureView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mTextureView, params);
    }

    @Override
    public KSYFloatingTextureView getVideoView() {
        return mTextureView;
    }

    @Override
    public KSYMediaPlayer getKSYMediaPlayer() {
        return mKsyMediaPlayer;
    }
}
