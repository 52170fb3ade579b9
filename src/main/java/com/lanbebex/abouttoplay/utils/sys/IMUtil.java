package com.lanbebex.abouttoplay.utils.sys;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Small helpers for the P2P chat: message lookup, image bubble size, recording level.
 */
public class IMUtil {

    /** Volume levels the recorder view draws (0 = silent). */
    private static final int MAX_VOLUME_LEVEL = 7;
    private static final float IMAGE_MAX_DP = 150f;
    private static final float IMAGE_MIN_DP = 60f;

    /** Index of the message with the same uuid, or -1. */
    public static int indexOf(List<IMMessage> messages, IMMessage message) {
        if (messages == null || message == null) return -1;
        for (int i = 0; i < messages.size(); i++) {
            IMMessage item = messages.get(i);
            if (item != null && TextUtils.equals(item.getUuid(), message.getUuid())) return i;
        }
        return -1;
    }

    /**
     * Display size {width, height} in px of an image of the given size: the longer side becomes at
     * most 150dp, the shorter at least 60dp, keeping the ratio where it can. Unknown sizes give a
     * square of the largest size.
     */
    public static int[] getIMImageSize(int width, int height) {
        int max = CommonUtil.dp2px(MainApplication.getInstance(), IMAGE_MAX_DP);
        int min = CommonUtil.dp2px(MainApplication.getInstance(), IMAGE_MIN_DP);
        if (width <= 0 || height <= 0) return new int[]{max, max};
        float scale = (float) max / Math.max(width, height);
        int w = Math.max(min, Math.round(width * scale));
        int h = Math.max(min, Math.round(height * scale));
        return new int[]{Math.min(w, max), Math.min(h, max)};
    }

    /** Recorder amplitude (0..maxAmplitude) as a level 0..7. */
    public static int getVolumeLevel(int amplitude, int maxAmplitude) {
        if (amplitude <= 0 || maxAmplitude <= 0) return 0;
        int level = (int) Math.ceil((double) amplitude * MAX_VOLUME_LEVEL / maxAmplitude);
        return Math.min(level, MAX_VOLUME_LEVEL);
    }

    /** The call-record ("语音消息") message is sent without an offline push. */
    public static CustomMessageConfig getVoiceCustomMessageConfig() {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        return config;
    }
}
