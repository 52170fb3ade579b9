/*
 * Holds one process-wide instance that creates its KSYMediaPlayer from the application context on
 * the first request and returns that same player afterwards.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.KDApplicationOptions;

/**
 * The one player behind the floating video window; KSYFloatingTextureView renders it on its surface.
 */
public class KSYFloatingPlayer {
    private static KSYFloatingPlayer sInstance;
    private KSYMediaPlayer mKSYMediaPlayer;

    /**
     * Synchronized, so first calls from different threads still create only one instance.
     */
    public static synchronized KSYFloatingPlayer getInstance() {
        if (sInstance == null)
            sInstance = new KSYFloatingPlayer();
        return sInstance;
    }

    public KSYMediaPlayer getKSYMediaPlayer() {
        if (mKSYMediaPlayer == null)
            mKSYMediaPlayer = new KSYMediaPlayer.Builder(KDApplicationOptions.getInstance().getApplicationContext()).build();
        return mKSYMediaPlayer;
    }
}
