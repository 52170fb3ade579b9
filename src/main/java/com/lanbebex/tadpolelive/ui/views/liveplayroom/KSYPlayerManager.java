/*
 * Wraps one KSYMediaPlayer built from the application context, registers its callbacks in init,
 * and forwards prepared, buffering, size-change, seek, completion, error and most info events to a
 * single OnPlayerStateListener set by the caller. Playback control is gated by isLiveOpen: play,
 * stop, liveStop, release, onResume, onPause and prepareAndPlay do nothing until setLiveOpen(true)
 * has been called, so it must be set before play. play chooses between a first load, resuming the
 * same URL, or resetting and reloading a new URL, using the player's current data source as its
 * record of what is loaded. release stops and drops the player, leaving the field null.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.business.manager.AppDataManager;
import com.lanbebex.tadpolelive.utils.LogUtil;

import java.io.IOException;

public class KSYPlayerManager extends TPPlayerManager {
    private static final String TAG = "KSYPlayerManager";
    /**
     * Built during field initialization, before the constructor body runs, so the player already
     * exists when the constructor calls init.
     */
    private KSYMediaPlayer mKSYMediaPlayer = new KSYMediaPlayer
            .Builder(KDApplicationOptions.getInstance().getApplicationContext()).build();
    private SurfaceHolder mSurfaceHolder;
    private OnPlayerStateListener mOnPlayerStateListener;
    private TPCustomVideoView mTPCustomVideoView;
    private boolean isLiveOpen; //判断该直播间是否开启,若是则播放，若否则不播

    /**
     * Static and independent of any instance; it only initializes the library's hardware decode
     * whitelist singleton with the given context.
     */
    public static void prepare(Context context) {
        KSYHardwareDecodeWhiteList.getInstance().init(context);
    }

    @Override
    public TPCustomVideoView getVideoView() {
        return mTPCustomVideoView;
    }

    @Override
    public void setLiveOpen(boolean liveOpen) {
        isLiveOpen = liveOpen;
    }

    /**
     * The holder is kept for reload, which attaches the holder's surface to the player; init runs
     * here so the callbacks are registered before any play call.
     */
    public KSYPlayerManager(Context context, SurfaceHolder holder) {
        super(context);
        mSurfaceHolder = holder;
        init();
    }

    public KSYMediaPlayer getKSYMediaPlayer() {
        return mKSYMediaPlayer;
    }

    @Override
    public void init() {
        mKSYMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mKSYMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mKSYMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mKSYMediaPlayer.setOnInfoListener(mOnInfoListener);
        mKSYMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mKSYMediaPlayer.setOnErrorListener(mOnErrorListener);
        mKSYMediaPlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mKSYMediaPlayer.setScreenOnWhilePlaying(true);
    }


    @Override
    public void setOnStateListener(OnPlayerStateListener listener) {
        mOnPlayerStateListener = listener;
    }

    @Override
    public void play(String url) {
        if (!isLiveOpen) {
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        if (mKSYMediaPlayer != null) {
            // Example: the first play("a") finds an empty data source and goes to prepareAndPlay;
            // a later play("a") matches and only calls start; play("b") then resets the player and
            // loads "b" through reload.
            String dataSoure = mKSYMediaPlayer.getDataSource();
            if (TextUtils.isEmpty(dataSoure)) {
                prepareAndPlay(url);
            } else if (dataSoure.equals(url)) {
                mKSYMediaPlayer.start();
            } else {
                mKSYMediaPlayer.reset();
                reload(url);
            }
            // Applied after whichever branch ran, as long as the player field is not null.
            mKSYMediaPlayer.setVideoScalingMode(1);
        }
    }

    @Override
    public void reload(String url) {
        // Unlike play, reload does not check isLiveOpen, so a direct call loads the URL even when
        // the room is not marked open.
        if (TextUtils.isEmpty(url)) return;
        try {
            // Load sequence: softReset, set the URL, begin asynchronous preparation, attach the
            // holder's surface, then start; any exception from these steps is caught and printed,
            // so the caller never receives it.
            mKSYMediaPlayer.softReset();
            mKSYMediaPlayer.setDataSource(url);
            mKSYMediaPlayer.prepareAsync();
            mKSYMediaPlayer.setSurface(mSurfaceHolder.getSurface());
            mKSYMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (!isLiveOpen) {
            return;
        }
        // Only pauses, keeping the data source, so a later play with the same URL or onResume
        // continues through start.
        mKSYMediaPlayer.pause();
    }

    public void liveStop() {
        if (!isLiveOpen) {
            return;
        }
        // Resets the player instead of pausing it; unlike release, the player object is kept.
        mKSYMediaPlayer.reset();
    }

    @Override
    public void release() {
        if (!isLiveOpen) {
            return;
        }
        // After release the field is null, so play skips its body because of its null check.
        mKSYMediaPlayer.stop();
        mKSYMediaPlayer.release();
        mKSYMediaPlayer = null;
    }

    @Override
    public void onResume() {
        // Resumes only when a source was loaded earlier; with an empty data source there is
        // nothing to start.
        if (!isLiveOpen || TextUtils.isEmpty(mKSYMediaPlayer.getDataSource())) {
            return;
        }
        mKSYMediaPlayer.start();
    }

    @Override
    public void onPause() {
        if (!isLiveOpen) {
            return;
        }
        // When AppDataManager.agreeBgPlay is true the player keeps running in the background;
        // otherwise it is paused.
        if (!AppDataManager.agreeBgPlay) {
            mKSYMediaPlayer.pause();
        }
    }

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Runs once the asynchronous preparation started by prepareAndPlay or reload has
            // finished.
            LogUtil.i("TPCustomPlayer", "OnPrepared");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onPrepared(iMediaPlayer);
                mKSYMediaPlayer.setVideoScalingMode(1);
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onBufferingUpdate(iMediaPlayer, i);
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onSeekComplete(iMediaPlayer);
            }
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onCompletion(iMediaPlayer);
            }
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            LogUtil.i(TAG, "onError");
            if (mOnPlayerStateListener != null) {
                mOnPlayerStateListener.onError(iMediaPlayer, i, i1);
            }
            // The listener's handling does not change the result; false is returned in every case.
            return false;
        }
    };

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Each recognised code is only logged and then still forwarded to the listener, except
            // 0xc351, which returns false without forwarding; unrecognised codes are forwarded
            // without logging.
            if (what == 701) {
                LogUtil.i(TAG, "Buffering Start.");
            } else if (what == 702) {
                LogUtil.i(TAG, "Buffering End.");
            } else if (what == 10002) {
                LogUtil.i(TAG, "Audio Rendering Start");
            } else if (what == 3) {
                LogUtil.i(TAG, "Video Rendering Start");
            } else if (what == 40020) {
                LogUtil.i(TAG, "Video Rendering Start");
            } else if (what == 0xc351) {
                LogUtil.i(TAG, "Succeed to mPlayer Reload video.");
                return false;
            }
            // The listener's boolean becomes the callback's result; with no listener, false is
            // returned.
            if (mOnPlayerStateListener != null) {
                return mOnPlayerStateListener.onInfo(iMediaPlayer, what, extra);
            }
            return false;
        }
    };

    private void prepareAndPlay(String url) {
        if (!isLiveOpen) {
            return;
        }
        LogUtil.i(TAG, "prepareAndPlay");
        try {
            mKSYMediaPlayer.setDataSource(url);
            // The 4.0f buffer limit is set only on this first-load path; reload does not set it.
            mKSYMediaPlayer.setBufferTimeMax(4.0f);
            mKSYMediaPlayer.prepareAsync();
            mKSYMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
