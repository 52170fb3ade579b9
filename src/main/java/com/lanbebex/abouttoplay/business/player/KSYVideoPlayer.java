/*
 * Keeps one KSYMediaPlayer for the app: getInstance creates the holder on first use, checking
 * again inside the lock, getKSYMediaPlayer builds the player from the application instance when
 * none exists, and destroy releases and clears it so the next access builds a new one.
 */
package com.lanbebex.abouttoplay.business.player;

import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.abouttoplay.MainApplication;

public class KSYVideoPlayer {
    private KSYMediaPlayer mKsyMediaPlayer;

    private KSYVideoPlayer() {}


    private static KSYVideoPlayer _instance;

    public static KSYVideoPlayer getInstance(){
        if(_instance == null){
            synchronized (KSYVideoPlayer.class){
                if(_instance == null){
                    _instance = new KSYVideoPlayer();
                }
            }
        }
        return _instance;
    }


    public KSYMediaPlayer getKSYMediaPlayer() {
        if (mKsyMediaPlayer == null) {
            mKsyMediaPlayer = new KSYMediaPlayer.Builder(MainApplication.getInstance()).build();
        }
        return mKsyMediaPlayer;
    }

    public void destroy(){
        if (mKsyMediaPlayer != null) {
            mKsyMediaPlayer.release();
        }
        mKsyMediaPlayer = null;
    }
}
