/*
 * Drives the KSYMediaPlayer held by KSYVideoPlayer through a single lazily created manager, so
 * pages using it share one player and one set of callbacks. init binds the callback objects to
 * that player; they forward to the current OnPlayerStateListener, the prepared callback also sets
 * scaling mode 1 and starts playback, and completion is posted on EventBus as a play-end
 * VideoEvent. play sends URLs through the application proxy, while playLocal uses them as given;
 * both choose between a fresh prepare, a resume or a reload. The isStoped flag decides whether
 * onResume restarts playback, and release destroys the shared player.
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
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.entity.events.VideoEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnPlayerStateListener;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 单例，各页面共用 KSYVideoPlayer 中同一个媒体播放器
 */
public class KSYPlayerManager {

    private static final String TAG = KSYPlayerManager.class.getSimpleName();

    public static boolean hasShowed = false;
    private KSYVideoPlayer ksyVideoPlayer;
    /**
     * Starts true, so onResume does nothing until play or playLocal runs.
     */
    private boolean isStoped = true;
    /**
     * Created by the first getInstance call and never reset by this class.
     */
    private static KSYPlayerManager INSTANCE;

    private OnPlayerStateListener mOnPlayerStateListener;
    /**
     * Private so getInstance is the only way to get a manager; binding the callbacks here also
     * makes KSYVideoPlayer build its player.
     */
    private KSYPlayerManager() {
        ksyVideoPlayer = KSYVideoPlayer.getInstance();
        init();
    }

    /**
     * Takes the lock on every call and creates the instance only if none exists, so concurrent
     * first calls receive the same manager.
     */
    public static KSYPlayerManager getInstance() {
        synchronized (KSYPlayerManager.class) {
            if (INSTANCE == null ) {
                INSTANCE = new KSYPlayerManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Also re-binds the callbacks. After release, KSYVideoPlayer builds a new player on the next
     * access, and that player has none of these callbacks until init runs again. Only one listener
     * is kept, and a new one replaces the previous page's.
     */
    public void setPlayerStateListener(OnPlayerStateListener listener) {
        init();
        this.mOnPlayerStateListener = listener;
    }

    public boolean isStoped() {
        return isStoped;
    }

    /**
     * Each call goes through getKSYMediaPlayer, which builds a player when none exists, so this
     * never works on a null player.
     */
    private void init() {
        ksyVideoPlayer.getKSYMediaPlayer().setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        ksyVideoPlayer.getKSYMediaPlayer().setOnCompletionListener(mOnCompletionListener);
        ksyVideoPlayer.getKSYMediaPlayer().setOnPreparedListener(mOnPreparedListener);
        ksyVideoPlayer.getKSYMediaPlayer().setOnInfoListener(mOnInfoListener);
        ksyVideoPlayer.getKSYMediaPlayer().setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        ksyVideoPlayer.getKSYMediaPlayer().setOnErrorListener(mOnErrorListener);
        ksyVideoPlayer.getKSYMediaPlayer().setOnSeekCompleteListener(mOnSeekCompletedListener);
        ksyVideoPlayer.getKSYMediaPlayer().setScreenOnWhilePlaying(true);
    }

    /**
     * Unlike KSYPlayerBusinessManager, the listener cannot choose the scaling mode; mode 1 is
     * always applied before start.
     */
    private OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "OnPrepared");
            if (mOnPlayerStateListener != null){
                mOnPlayerStateListener.onPrepared(iMediaPlayer);
            }
            //适配父容器
            ksyVideoPlayer.getKSYMediaPlayer().setVideoScalingMode(1);
            ksyVideoPlayer.getKSYMediaPlayer().start();
        }
    };

    private OnBufferingUpdateListener mOnBufferingUpdateListener =new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(final IMediaPlayer iMediaPlayer, final int i) {
            Log.i(TAG, "onBufferingUpdate");
            if (mOnPlayerStateListener != null){
                mOnPlayerStateListener.onBufferingUpdate(iMediaPlayer,i);

            }
        }
    };

    private OnVideoSizeChangedListener mOnVideoSizeChangeListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(final IMediaPlayer iMediaPlayer, final int width, final int height, final int sar_num, final int sar_den) {
            Log.i(TAG, "onVideoSizeChanged");
            if (mOnPlayerStateListener != null){
                mOnPlayerStateListener.onVideoSizeChanged(iMediaPlayer,width,height,sar_num,sar_den);
            }
        }
    };

    private OnSeekCompleteListener mOnSeekCompletedListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(final IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onSeekComplete");
            if (mOnPlayerStateListener != null){
                mOnPlayerStateListener.onSeekComplete(iMediaPlayer);
            }
        }
    };

    /**
     * Posts the play-end event before notifying the listener, so EventBus subscribers hear of it
     * even when no listener is set.
     */
    private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(final IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "onCompletion");
            EventBus.getDefault().post(new VideoEvent(VideoEvent.TYPE_PLAY_END));
            if (mOnPlayerStateListener != null){
                mOnPlayerStateListener.onCompletion(iMediaPlayer);
            }

        }
    };

    /**
     * Returns false whatever the listener does, so the error is always reported as not handled
     * here.
     */
    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(final IMediaPlayer iMediaPlayer, final int i, final int i1) {
            Log.i(TAG, "onError");
            if (mOnPlayerStateListener != null){
                mOnPlayerStateListener.onError(iMediaPlayer, i, i1);
            }
            return false;
        }
    };

    /**
     * The named codes are only logged. All codes except 50001 then reach the listener, whose
     * return value is passed back; 50001 returns false at once, and with no listener the result is
     * false.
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
            }else {
                return false;
            }
        }
    };

    /**
     * Goes through getKSYMediaPlayer, so after release this builds a new player rather than
     * failing on a null one.
     */
    public boolean isPlaying() {
        return ksyVideoPlayer.getKSYMediaPlayer().isPlaying();
    }

    /**
     * The media counts as finished once the position, integer-divided by 1000, reaches the
     * duration divided by 1000 minus one. Example: duration 125000 gives 124; position 124300
     * gives 124, so true, while 123900 gives 123, so false. Duration 0 gives false.
     */
    public boolean isVideoCompleted(){
        if (KSYVideoPlayer.getInstance().getKSYMediaPlayer().getDuration() == 0){
            return false;
        }
        long duration = KSYVideoPlayer.getInstance().getKSYMediaPlayer().getDuration() / 1000 - 1;
        long position = KSYVideoPlayer.getInstance().getKSYMediaPlayer().getCurrentPosition() / 1000;
        return duration <= position;
    }

    public void play(String playUrl) {
        Log.i(TAG, "playUrl: " + playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        isStoped = false;
        MainApplication.getProxy().startServer();
        // Rewritten before the comparison below, so it matches the proxied form that
        // prepareAndPlay and reload pass to setDataSource.
        playUrl = MainApplication.getProxy().getProxyUrl(playUrl);
        final String dataSource = ksyVideoPlayer.getKSYMediaPlayer().getDataSource();
        // No data source means first playback; the same URL resumes; any other URL switches
        // sources through reload.
        if(TextUtils.isEmpty(dataSource)) {
            prepareAndPlay(playUrl);
        } else {
            if(dataSource.equals(playUrl)) {
                ksyVideoPlayer.getKSYMediaPlayer().start();
            } else {
                reload(playUrl);
            }
        }
    }

    /**
     * Plays the URL as given, without starting or using the proxy. Equality is tested null-safely
     * first; a non-empty URL can never equal a missing source, so the second branch catches the
     * first load and the last one switches sources.
     */
    public void playLocal(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        isStoped = false;
        if (TextUtils.equals(playUrl,ksyVideoPlayer.getKSYMediaPlayer().getDataSource())){
            ksyVideoPlayer.getKSYMediaPlayer().start();
        }else if (TextUtils.isEmpty(ksyVideoPlayer.getKSYMediaPlayer().getDataSource())){
            prepareAndPlay(playUrl);
        }else {
            reload(playUrl);
        }
    }

    /**
     * Always pauses. Passing true also keeps onResume from restarting; passing false lets the next
     * onResume continue playback.
     */
    public void stop(boolean isStoped) {
        this.isStoped = isStoped;
        ksyVideoPlayer.getKSYMediaPlayer().pause();
    }

    /**
     * Marks the manager stopped, shuts down the proxy server, and destroys the player held by
     * KSYVideoPlayer for all its users. The next access builds a new player, which needs
     * setPlayerStateListener to receive callbacks.
     */
    public void release() {
        Log.i(TAG, "release");
        isStoped = true;
        MainApplication.getProxy().shutDownServer();
        KSYVideoPlayer.getInstance().destroy();
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        if(!isStoped) {
            ksyVideoPlayer.getKSYMediaPlayer().start();
        }
    }

    /**
     * Leaves isStoped unchanged, so the next onResume restarts playback if play ran and stop(true)
     * has not been called.
     */
    public void onPause() {
        Log.i(TAG, "onPause");
        ksyVideoPlayer.getKSYMediaPlayer().pause();
    }

    /**
     * Reached only when the player has no data source. Sets the source, applies the buffer time
     * limit of 4 and prepares asynchronously; the prepared callback also starts playback. An
     * IOException is printed and nothing else happens.
     */
    private void prepareAndPlay(final String playUrl) {
        Log.i(TAG, "prepareAndPlay");
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        try {
            ksyVideoPlayer.getKSYMediaPlayer().setDataSource(playUrl);
            ksyVideoPlayer.getKSYMediaPlayer().setBufferTimeMax(4);
            ksyVideoPlayer.getKSYMediaPlayer().prepareAsync();
            ksyVideoPlayer.getKSYMediaPlayer().start();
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
            ksyVideoPlayer.getKSYMediaPlayer().softReset();
            ksyVideoPlayer.getKSYMediaPlayer().setDataSource(playUrl);
            ksyVideoPlayer.getKSYMediaPlayer().setBufferTimeMax(4);
            ksyVideoPlayer.getKSYMediaPlayer().prepareAsync();
            ksyVideoPlayer.getKSYMediaPlayer().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
