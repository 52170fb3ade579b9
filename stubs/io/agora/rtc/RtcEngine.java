// Stand-in for the Agora RTC engine: no voice server or audio device here. It takes the calls and answers
// with the callbacks the callers wait for (joined, left, role changed, an error for a missing channel name)
// on the main looper; no sound is sent or played. Audio mixing plays silently and, as a device does, reports
// the song finished when its length (read from the MP3 file's frame header) has passed, unless stopped first.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Each create call makes a new engine, and each callback is posted to the main looper, so it
 * reaches the handler only after the calling method has returned.
 */
public class RtcEngine {

    private static RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    private String channel;
    private long joinedAt;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        mixingFinished = () -> handler.onAudioMixingFinished();
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.leaveChannel();
        instance = null;
    }

    public static String getSdkVersion() {
        // A fixed string here, unlike the SDK, which reports its own version.
        return "stand-in";
    }

    public static String getMediaEngineVersion() {
        return "stand-in";
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            post(() -> handler.onError(Constants.ERR_INVALID_ARGUMENT));
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final String name = channelName;
        final int uid = optionalUid != 0 ? optionalUid : (int) (SystemClock.uptimeMillis() & 0x7fffffff);
        channel = name;
        joinedAt = SystemClock.elapsedRealtime();
        post(() -> handler.onJoinChannelSuccess(name, uid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setClientRole(int newRole) {
        final int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) post(() -> handler.onClientRoleChanged(oldRole, newRole));
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    private final Runnable mixingFinished;

    /**
     * Loopback, replace and cycle are ignored: the finished callback fires once, after a single
     * play's length. Only MPEG Layer III files are accepted, whereas the SDK plays other formats
     * and repeats for cycle.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        main.removeCallbacks(mixingFinished);
        long ms = lengthMs(filePath);
        if (ms < 0) return -Constants.ERR_INVALID_ARGUMENT;
        if (handler != null) main.postDelayed(mixingFinished, ms);
        return 0;
    }

    public int stopAudioMixing() {
        main.removeCallbacks(mixingFinished);
        return 0;
    }

    private static final int[] KBPS_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** An MP3 file's length at the bit rate of its first frame (after an ID3v2 tag); -1 when it is none. */
    private static long lengthMs(String path) {
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(path, "r")) {
            byte[] h = new byte[10];
            f.readFully(h);
            long start = 0;
            if (h[0] == 'I' && h[1] == 'D' && h[2] == '3')
                start = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f));
            f.seek(start);
            f.readFully(h, 0, 4);
            int version = (h[1] >> 3) & 3, layer = (h[1] >> 1) & 3, index = (h[2] >> 4) & 15;
            if ((h[0] & 0xff) != 0xff || (h[1] & 0xe0) != 0xe0 || layer != 1 || version == 1 || index == 0 || index == 15) return -1;
            int kbps = (version == 3 ? KBPS_MPEG1 : KBPS_MPEG2)[index];
            return (f.length() - start) * 8 / kbps;
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    private void post(Runnable r) {
        if (handler != null) main.post(r);
    }
}
