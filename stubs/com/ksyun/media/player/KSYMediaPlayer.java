// Stand-in for the KSY media player: no decoder, sound or picture. It keeps the player's state and answers
// with the callbacks the callers wait for, on the main looper: prepared (then rendering started, info 3, once
// playing), seek complete, completed when a nominal clip length has played (live streams never complete),
// and an error (what 1, extra -1004) for a bad source: empty, an unknown scheme, or a local file that is missing.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {

    /** Nominal length of a clip, since nothing is decoded. */
    public static final long CLIP_DURATION_MS = 10000;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    private String dataSource;
    private boolean live;
    private boolean preparing;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean playing;
    private boolean rendered;
    private long position;
    private long startedAt;
    private int generation;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            playing = false;
            position = getDuration();
            if (onCompletion != null) onCompletion.onCompletion(KSYMediaPlayer.this);
        }
    };

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        String scheme = path == null ? null : Uri.parse(path).getScheme();
        live = scheme != null && (scheme.startsWith("rtmp") || scheme.equals("rtsp") || path.contains(".flv"));
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        if (dataSource == null) throw new IllegalStateException("no data source");
        preparing = true;
        final int gen = generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || !preparing) return;
                preparing = false;
                if (!isPlayable(dataSource)) {
                    startWhenPrepared = false;
                    if (onError != null) onError.onError(KSYMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                prepared = true;
                if (onPrepared != null) onPrepared.onPrepared(KSYMediaPlayer.this);
                if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(KSYMediaPlayer.this, 100);
                if (startWhenPrepared) start();
            }
        });
    }

    public void start() {
        if (!prepared) {
            if (preparing) startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        if (playing) return;
        if (!live && position >= getDuration()) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            final int gen = generation;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && onInfo != null) {
                        onInfo.onInfo(KSYMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
        if (!live) main.postDelayed(complete, getDuration() - position);
    }

    public void pause() {
        startWhenPrepared = false;
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        main.removeCallbacks(complete);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        // Any prepared source that is not live reports the fixed CLIP_DURATION_MS (10000 ms),
        // whereas the real player reports the length of the media it decoded.
        return prepared && !live ? CLIP_DURATION_MS : 0;
    }

    public long getCurrentPosition() {
        if (!playing) return position;
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return live ? now : Math.min(now, getDuration());
    }

    public void seekTo(long msec) {
        if (!prepared) return;
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, live ? msec : Math.min(msec, getDuration()));
        if (wasPlaying) start();
        final int gen = generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && onSeekComplete != null) onSeekComplete.onSeekComplete(KSYMediaPlayer.this);
            }
        });
    }

    /** Back to idle, keeping the listeners. */
    public void softReset() {
        pause();
        generation++;
        dataSource = null;
        live = false;
        preparing = false;
        prepared = false;
        rendered = false;
        position = 0;
    }

    public void reset() {
        softReset();
    }

    public void release() {
        softReset();
        onPrepared = null;
        onCompletion = null;
        onBufferingUpdate = null;
        onSeekComplete = null;
        onVideoSizeChanged = null;
        onError = null;
        onInfo = null;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    /**
     * The listener is stored but never called, so callers never learn a video size, unlike the
     * real player, which reports the decoded frame size.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChanged = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setPlayerMute(int mute) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * The surface and the holder below are ignored, so nothing is ever drawn, whereas the real
     * player renders frames into them.
     */
    public void setSurface(Surface surface) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    private static boolean isPlayable(String path) {
        if (TextUtils.isEmpty(path)) return false;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null) return new File(path).isFile();
        switch (scheme.toLowerCase()) {
            case "file":
                return uri.getPath() != null && new File(uri.getPath()).isFile();
            case "http":
            case "https":
            case "rtmp":
            case "rtsp":
            case "content":
                // An http, https, rtmp or rtsp address counts as playable whenever it has a host,
                // and no connection is tried, so an unreachable server never produces the error
                // the real player would report.
                return !TextUtils.isEmpty(uri.getHost()) || "content".equalsIgnoreCase(scheme);
            default:
                return false;
        }
    }
}
