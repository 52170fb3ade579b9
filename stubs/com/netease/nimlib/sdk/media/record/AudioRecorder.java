// Stand-in for the NIM SDK's voice recorder: no microphone here. A recording is an empty file in the app's
// cache directory whose length is the time between start and completion; callbacks come on the main looper,
// including "reached max time" when the limit passes while recording.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private File file;
    private long startedAt;
    private boolean recording;

    private final Runnable reachedMax = new Runnable() {
        @Override
        public void run() {
            if (recording && callback != null) callback.onRecordReachedMaxTime(maxSeconds);
        }
    };

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxSeconds = maxSeconds > 0 ? maxSeconds : 60;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) return;
        post(() -> callback.onRecordReady());
        File dir = new File(context.getCacheDir(), "audio");
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("no directory " + dir);
            if (!file.exists() && !file.createNewFile()) throw new IOException("no file " + file);
        } catch (IOException e) {
            file = null;
            post(() -> callback.onRecordFail());
            return;
        }
        recording = true;
        startedAt = SystemClock.uptimeMillis();
        final File started = file;
        post(() -> callback.onRecordStart(started, recordType));
        main.postDelayed(reachedMax, maxSeconds * 1000L);
    }

    public boolean isRecording() {
        return recording;
    }

    public int getCurrentRecordMaxAmplitude() {
        return 0;
    }

    /** Ends the recording: cancel drops the file, otherwise it is handed over with its length. */
    public void completeRecord(boolean cancel) {
        if (!recording) return;
        long length = Math.min(SystemClock.uptimeMillis() - startedAt, maxSeconds * 1000L);
        finish(cancel, length);
    }

    /** Ends a recording that reached its limit: success hands the file over with the full length. */
    public void handleEndRecord(boolean isSuccess, int maxTime) {
        if (!recording && file == null) return;
        recording = true;
        finish(!isSuccess, maxTime * 1000L);
    }

    public void destroyAudioRecorder() {
        recording = false;
        main.removeCallbacks(reachedMax);
    }

    private void finish(boolean cancel, final long length) {
        recording = false;
        main.removeCallbacks(reachedMax);
        final File done = file;
        file = null;
        if (cancel || done == null) {
            if (done != null) done.delete();
            post(() -> callback.onRecordCancel());
        } else {
            post(() -> callback.onRecordSuccess(done, length, recordType));
        }
    }

    private void post(Runnable r) {
        if (callback != null) main.post(r);
    }
}
