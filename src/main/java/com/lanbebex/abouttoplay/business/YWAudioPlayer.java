package com.lanbebex.abouttoplay.business;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * 本地音频文件播放 (MediaPlayer), 按 OnPlayListener 回报状态
 */
public class YWAudioPlayer {

    private static final long PLAYING_INTERVAL = 500;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private String mDataSource;
    private boolean mLooping;
    private OnPlayListener mListener;

    private final Runnable mPlayingTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (mListener != null) mListener.onPlaying(mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, PLAYING_INTERVAL);
            }
        }
    };

    public YWAudioPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setDataSource(String path) {
        mDataSource = path;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) mPlayer.setLooping(looping);
    }

    public void setOnPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 开始播放, streamType 为 android.media.AudioManager 的音频流类型
     */
    public void start(int streamType) {
        release();
        if (mDataSource == null) return;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
        mPlayer.setLooping(mLooping);
        mPlayer.setOnPreparedListener(mp -> {
            if (mListener != null) mListener.onPrepared();
            mp.start();
            mHandler.post(mPlayingTask);
        });
        mPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mPlayingTask);
            release();
            if (mListener != null) mListener.onCompletion();
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mHandler.removeCallbacks(mPlayingTask);
            release();
            if (mListener != null) mListener.onError("play error: " + what + "," + extra);
            return true;
        });
        try {
            mPlayer.setDataSource(mDataSource);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            if (mListener != null) mListener.onError(e.getMessage());
        }
    }

    public void stop() {
        boolean wasPlaying = mPlayer != null;
        mHandler.removeCallbacks(mPlayingTask);
        release();
        if (wasPlaying && mListener != null) mListener.onInterrupt();
    }

    private void release() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
