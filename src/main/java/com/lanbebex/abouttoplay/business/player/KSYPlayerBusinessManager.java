/*
 * Wraps one KSYMediaPlayer, either passed in or taken from the shared KSYVideoPlayer when null,
 * and drives it for a caller that supplies an OnPlayerStateListener. init binds the private
 * callback objects to the player; the callbacks log and forward to the listener if one is set. The
 * prepared callback also picks a scaling mode and starts playback, and completion is also posted
 * on EventBus as a play-end VideoEvent. play routes URLs through the application proxy and
 * compares them with the current data source to choose a fresh prepare, a resume or a reload. The
 * isStoped flag, set by play, stop and release, decides whether onResume restarts playback.
 */
package com.lanbebex.abouttoplay.business.player;

import android.text.TextUtils;
import android.util.Log;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.IMediaPlayer.OnBufferingUpdateListener;
import com.ksyun.media.player.IMediaPlayer.OnCompletionListener;
import com.ksyun.media.player.IMediaPlayer.OnErrorListener;
import com.ksyun.media.player.IMediaPlayer.OnInfoListener;
import com.ksyun.media.player.IMediaPlayer.OnPreparedListener;
import com.ksyun.media.player.IMediaPlayer.OnSeekCompleteListener;
import com.ksyun.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.events.VideoEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnPlayerStateListener;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class KSYPlayerBusinessManager {

    private static final String TAG = KSYPlayerBusinessManager.class.getSimpleName();

    public static boolean hasShowed = false;
    private KSYMediaPlayer mMediaPlayer;
    /**
     * Starts true, so onResume does nothing until play has run; play clears it, release sets it,
     * and stop stores whatever the caller passes.
     */
    private boolean isStoped = true;
    private OnPlayerStateListener mOnPlayerStateListener;

    /**
     * A null argument falls back to the player held by KSYVideoPlayer, the same one
     * KSYPlayerManager drives. Callbacks are bound right away, before any listener is set.
     */
    public KSYPlayerBusinessManager(KSYMediaPlayer ksyMediaPlayer) {
        mMediaPlayer = ksyMediaPlayer;
        if(mMediaPlayer == null) {
            mMediaPlayer = KSYVideoPlayer.getInstance().getKSYMediaPlayer();
        }
        init();
    }

    /**
     * Re-runs init before storing the listener, so this manager's callbacks are installed again on
     * a player that another manager may have bound its own callbacks to.
     */
    public void setPlayerStateListener(OnPlayerStateListener listener) {
        init();
        this.mOnPlayerStateListener = listener;
    }

    public boolean isStoped() {
        return isStoped;
    }

    /**
     * The callback fields below are instance initialisers, which run before the constructor body
     * calls this, so none of them is null here.
     */
    private void init() {
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mMediaPlayer.setScreenOnWhilePlaying(true);
    }

    /**
     * Notifies the listener first, then sets the scaling mode and starts playback. A listener
     * whose onVideoScalingMode returns anything other than 1 supplies the mode; with no listener,
     * or a return of 1, mode 1 is used. For example a return of 2 sets mode 2.
     */
    private OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "OnPrepared");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onPrepared(iMediaPlayer);
            }
            if (mOnPlayerStateListener != null && mOnPlayerStateListener.onVideoScalingMode() != 1) {
                mMediaPlayer.setVideoScalingMode(mOnPlayerStateListener.onVideoScalingMode());
            } else {
                mMediaPlayer.setVideoScalingMode(1);
            }
            mMediaPlayer.start();
        }
    };

    private OnBufferingUpdateListener mOnBufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(final IMediaPlayer iMediaPlayer, final int i) {
            Log.i(TAG, "onBufferingUpdate");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onBufferingUpdate(iMediaPlayer, i);

            }
        }
    };

    private OnVideoSizeChangedListener mOnVideoSizeChangeListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, final int width, final int height, final int sar_num, final int sar_den) {
            Log.i(TAG, "onVideoSizeChanged");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onVideoSizeChanged(iMediaPlayer, width, height, sar_num, sar_den);
            }
        }
    };

    private OnSeekCompleteListener mOnSeekCompletedListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(final IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onSeekComplete");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onSeekComplete(iMediaPlayer);
            }
        }
    };

    /**
     * Posts the play-end event on the default EventBus before notifying the listener, so
     * subscribers hear of it even when no listener is set.
     */
    private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(final IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onCompletion");
            EventBus.getDefault().post(new VideoEvent(VideoEvent.TYPE_PLAY_END));
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onCompletion(iMediaPlayer);
            }

        }
    };

    /**
     * Returns false whatever the listener does, so the error is always reported to the player as
     * not handled here.
     */
    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(final IMediaPlayer iMediaPlayer, final int i, final int i1) {
            Log.i(TAG, "onError");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onError(iMediaPlayer, i, i1);
            }
            return false;
        }
    };

    /**
     * The named codes are only logged. Every code except 50001 then goes to the listener, whose
     * return value becomes the result; 50001 returns false without reaching the listener. With no
     * listener the result is false.
     */
    public OnInfoListener mOnInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
            switch (what) {
                case 701:
                    Log.i(TAG, "Buffering Start.");
                    break;
                case 702:
                    Log.i(TAG, "Buffering End.");
                    break;
                case 3:
                    Log.i(TAG, "Video Rendering Start");
                    break;
                case 10002:
                    Log.i(TAG, "Audio Rendering Start");
                    break;
                case 40020:
                    Log.i(TAG, "Video Rendering Start");
                    break;
                case 50001:
                    Log.i(TAG, "Succeed to mPlayer Reload video.");
                    return false;
            }
            if (mOnPlayerStateListener != null) {
                return mOnPlayerStateListener.onInfo(iMediaPlayer, what, extra);
            } else {
                return false;
            }
        }
    };

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }

    }

    /**
     * Both values are integer-divided by 1000 and the media counts as finished from one unit
     * before its end. Example: duration 61000 and position 60200 give 60 and 60, so true; position
     * 59800 gives 59, so false. A missing player or a duration of 0 gives false.
     */
    public boolean isVideoCompleted(){
        if (mMediaPlayer == null || mMediaPlayer.getDuration() == 0){
            return false;
        }
        long duration = mMediaPlayer.getDuration() / 1000 - 1;
        long position = mMediaPlayer.getCurrentPosition() / 1000;
        return duration <= position;
    }

    /**
     * Uses the same division as isVideoCompleted and returns the position as a whole percentage of
     * the duration minus one unit, truncated by the int cast. Example: duration 61000 and position
     * 30000 give 30 of 60, so 50. Returns 0 when the player has been destroyed.
     */
    public long getProgress() {
        if (mMediaPlayer != null) {
            long duration = mMediaPlayer.getDuration() / 1000 - 1;
            long position = mMediaPlayer.getCurrentPosition() / 1000;
            return (int) (((float) position) / ((float) duration) * 100f);
        } else {
            return 0;
        }
    }

    public void play(String playUrl) {
        Log.i(TAG, "playUrl: " + playUrl);
        if (TextUtils.isEmpty(playUrl) || mMediaPlayer == null) {
            return;
        }
        isStoped = false;
        // The URL is rewritten through the proxy before the comparison below, so it is compared in
        // the same form that prepareAndPlay and reload pass to setDataSource.
        MainApplication.getProxy().startServer();
        playUrl = MainApplication.getProxy().getProxyUrl(playUrl);
        final String dataSource = mMediaPlayer.getDataSource();
        // No data source means first playback on this player; the same URL just resumes; a
        // different URL switches sources through reload.
        if(TextUtils.isEmpty(dataSource)) {
            prepareAndPlay(playUrl);
        } else {
            if(dataSource.equals(playUrl)) {
                mMediaPlayer.start();
            } else {
                reload(playUrl);
            }
        }
    }


    public void reset() {
        if(mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public void setMute(boolean isMute) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setPlayerMute(isMute ? 1 : 0);
        }
    }

    /**
     * Pauses in every case. Passing true also keeps onResume from restarting playback; passing
     * false lets the next onResume continue.
     */
    public void stop(boolean isStoped) {
        this.isStoped = isStoped;
        onPause();

    }

    /**
     * Marks the manager stopped, shuts down the proxy server that play starts, then releases the
     * player. Afterwards mMediaPlayer is null, so the guarded public methods do nothing and this
     * manager cannot play again.
     */
    public void release() {
        Log.i(TAG, "release");
        isStoped = true;
        MainApplication.getProxy().shutDownServer();
        destroy();
    }

    /**
     * Unlike release, leaves isStoped and the proxy server as they are.
     */
    public void destroy(){
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
    }

    /**
     * Restarts only when not stopped, so after stop(true) or release a returning page stays
     * paused.
     */
    public void onResume() {
        Log.i(TAG, "onResume");
        if(!isStoped) {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        }
    }

    public void onPause() {
        Log.i(TAG, "onPause");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Reached only when the player has no data source yet. Sets the source, applies the buffer
     * time limit of 4 and prepares asynchronously; the prepared callback also starts playback. An
     * IOException is printed and nothing else happens.
     */
    private void prepareAndPlay(final String playUrl) {
        Log.i(TAG, "prepareAndPlay");
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(playUrl);
            mMediaPlayer.setBufferTimeMax(4);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as prepareAndPlay, preceded by softReset because the player already holds a
     * different data source.
     */
    private void reload(final String playUrl) {
        Log.i(TAG, "reload");
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        try {
            mMediaPlayer.softReset();
            mMediaPlayer.setDataSource(playUrl);
            mMediaPlayer.setBufferTimeMax(4);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
