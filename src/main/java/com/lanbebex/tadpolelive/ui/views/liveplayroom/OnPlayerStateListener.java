package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import com.ksyun.media.player.IMediaPlayer;

/**
 * The player's events in one listener, as KSYPlayerManager forwards them. onInfo and onError
 * return whether the event was handled.
 */
public interface OnPlayerStateListener {

    void onPrepared(IMediaPlayer iMediaPlayer);

    void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent);

    void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen);

    void onSeekComplete(IMediaPlayer iMediaPlayer);

    void onCompletion(IMediaPlayer iMediaPlayer);

    boolean onError(IMediaPlayer iMediaPlayer, int what, int extra);

    boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);
}
