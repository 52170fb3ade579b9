/*
 * Mutable settings for a live audio and video session: identity and channel strings, an RTMP
 * address, camera and codec choices, bitrate and frame rate, recording limits and a timeout. Most
 * setters store what they are given; setCamera and setAudioPlayMode are the exceptions, ignoring
 * any value outside their allowed pair and keeping the previous one. Defaults turn on hardware
 * encoding and decoding, both audio and video, and automatic bitrate, and pick the OpenSL ES audio
 * source mode.
 */
package com.lanbebex.abouttoplay.entity.live;

import android.hardware.Camera;

public class SettingsEntity {

    private int userId;
    private String appKey;
    private String appValue;
    private String channelName;
    private String rtmpUri;
    /**
     * Starts at 1, the value of Camera.CameraInfo.CAMERA_FACING_FRONT; setCamera keeps it to the
     * front and back constants.
     */
    private int camera = 1;
    private float topPadding;


    /**
     * Both hardware codec flags default to true and stay so unless a setter clears them.
     */
    private boolean encoderHardMode = true;
    private boolean decoderHardMode = true;
    private int videoResolution;
    public static final int RATIO_16_9 = 1;
    /**
     * Starting bitrate and frame rate; their setters check no range, so 0 or negative values are
     * stored as given.
     */
    private int videoBitrate = 1200;
    private int videoFps = 15;
    private boolean hasVideo = true;
    private boolean hasAudio = true;
    private boolean autoBitrate = true;
    public static final int AUDIORECORD_MODE = 0;
    public static final int AUDIORECORD_OPENSLES_MODE = 1;
    /**
     * Defaults to AUDIORECORD_OPENSLES_MODE, which is 1; setAudioSourceMode stores any int, unlike
     * setAudioPlayMode, which checks its constants.
     */
    private int audioSourceMode = AUDIORECORD_OPENSLES_MODE;

    /**
     * Only these two values pass setAudioPlayMode; they are private, so outside code cannot name
     * them and must pass the ints 0 and 1 directly.
     */
    private final static int AUDIO_PLAY_AUDIOTRACK = 0;
    private final static int AUDIO_PLAY_OPENSL = 1;
    /**
     * No initializer, so it starts at 0, which equals AUDIO_PLAY_AUDIOTRACK.
     */
    private int audioPlayMode;
    /**
     * Recording limits and the height field start at 0 and are stored without checks.
     */
    private int maxRecordFileSize;
    private int maxRecordDuration;
    private int maxGifRecordDuration;
    private int videoResolutionHeight;
    private int recordVideoType;
    private int varFramerate;
    private boolean echoCancellation;
    /**
     * Starts at 0 and its setter stores any int, negatives included.
     */
    private int timeOut = 0;

    public String getRtmpUri() {
        return rtmpUri;
    }

    public void setRtmpUri(String rtmpUri) {
        this.rtmpUri = rtmpUri;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {

        // Any other value is ignored: setCamera(5) leaves camera at its previous value, for
        // example the default 1.
        if (camera == Camera.CameraInfo.CAMERA_FACING_FRONT || camera == Camera.CameraInfo.CAMERA_FACING_BACK)
            this.camera = camera;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppValue() {
        return appValue;
    }

    public void setAppValue(String appValue) {
        this.appValue = appValue;
    }

    public boolean isEncoderHardMode() {
        return encoderHardMode;
    }

    public void setEncoderHardMode(boolean encoderHardMode) {
        this.encoderHardMode = encoderHardMode;
    }

    public boolean isDecoderHardMode() {
        return decoderHardMode;
    }

    public void setDecoderHardMode(boolean decoderHardMode) {
        this.decoderHardMode = decoderHardMode;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isAutoBitrate() {
        return autoBitrate;
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }

    public int getAudioPlayMode() {
        return audioPlayMode;
    }

    public void setAudioPlayMode(int audioPlayMode) {
        // Values other than 0 and 1 are dropped without notice: setAudioPlayMode(2) leaves the
        // mode at its starting 0.
        if (audioPlayMode == AUDIO_PLAY_AUDIOTRACK || audioPlayMode == AUDIO_PLAY_OPENSL)
            this.audioPlayMode = audioPlayMode;
    }

    public int getMaxRecordFileSize() {
        return maxRecordFileSize;
    }

    public void setMaxRecordFileSize(int maxRecordFileSize) {
        this.maxRecordFileSize = maxRecordFileSize;
    }

    public int getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public void setMaxRecordDuration(int maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public int getMaxGifRecordDuration() {
        return maxGifRecordDuration;
    }

    public void setMaxGifRecordDuration(int maxGifRecordDuration) {
        this.maxGifRecordDuration = maxGifRecordDuration;
    }

    public int getVideoResolutionHeight() {
        return videoResolutionHeight;
    }

    public void setVideoResolutionHeight(int videoResolutionHeight) {
        this.videoResolutionHeight = videoResolutionHeight;
    }

    public int getRecordVideoType() {
        return recordVideoType;
    }

    public void setRecordVideoType(int recordVideoType) {
        this.recordVideoType = recordVideoType;
    }

    public int getVarFramerate() {
        return varFramerate;
    }

    public void setVarFramerate(int varFramerate) {
        this.varFramerate = varFramerate;
    }

    public boolean isEchoCancellation() {
        return echoCancellation;
    }

    public void setEchoCancellation(boolean echoCancellation) {
        this.echoCancellation = echoCancellation;
    }

    public int getAudioSourceMode() {
        return audioSourceMode;
    }

    public void setAudioSourceMode(int audioSourceMode) {
        // No check against AUDIORECORD_MODE or AUDIORECORD_OPENSLES_MODE here, so any int is kept.
        this.audioSourceMode = audioSourceMode;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

}
