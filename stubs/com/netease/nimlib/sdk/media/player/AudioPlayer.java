// Stand-in for the NIM SDK's audio player: no sound here. A clip whose file exists (or a network address) is
// "played" for a nominal second: prepared, playing 0, then completion, on the main looper; a missing file
// gives onError; stop() interrupts.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AudioPlayer {

    public static final long CLIP_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OnPlayListener listener;
    private String path;
    private boolean playing;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            playing = false;
            if (listener != null) listener.onCompletion();
        }
    };

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start(int audioStreamType) {
        stop();
        final boolean found = path != null && (path.startsWith("http://") || path.startsWith("https://") || new File(path).isFile());
        if (!found) {
            main.post(() -> {
                if (listener != null) listener.onError("file not found: " + path);
            });
            return;
        }
        playing = true;
        main.post(() -> {
            if (!playing || listener == null) return;
            listener.onPrepared();
            listener.onPlaying(0);
        });
        main.postDelayed(complete, CLIP_MS);
    }

    public void stop() {
        main.removeCallbacks(complete);
        if (!playing) return;
        playing = false;
        main.post(() -> {
            if (listener != null) listener.onInterrupt();
        });
    }
}
