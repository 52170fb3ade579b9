package com.lanbebex.abouttoplay.entity.listeners;

import com.ksyun.media.player.IMediaPlayer;

/**
 * The player's state callbacks, each a no-op until overridden. onVideoScalingMode gives the
 * scaling mode to use once prepared (1 by default).
 */
public class OnPlayerStateListener {

    public void onPrepared(IMediaPlayer iMediaPlayer) {
    }

    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
    }

    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
    }

    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
    }

    public void onCompletion(IMediaPlayer iMediaPlayer) {
    }

    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        return false;
    }

    public int onVideoScalingMode() {
        return 1;
    }
}
