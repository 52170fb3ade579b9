/*
 * Abstract base for a voice-room engine. It holds the channel id, user id, profile and scene
 * types, listener, accompaniment volume and token, which subclasses read when they call their SDK.
 * init and refreshChannelInfo copy in the same session data, and only init also clears the token.
 * Methods with empty bodies let a subclass override only the operations it supports.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.content.Context;
import android.media.AudioManager;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.business.manager.chatroom.AgoraVoiceRoomManager.AgoraVoiceRoomListener;

public abstract class VoiceRoomBusiness {

    protected Context context;
    /**
     * Defaults to true; only the getter and setter below read or write it.
     */
    protected boolean mIsAgoraSdk = true;
    protected int mChannelId;
    protected long mUid;
    protected String mProfileType, mScenceType;
    protected AgoraVoiceRoomListener mListener;
    /**
     * Accompaniment volume, default 15; TencentVoiceRoomBusiness.release restores this same value.
     */
    protected int mVolume = 15;
    protected String mToken;

    public void init(Context context, int channelId, long uid, String profileType, String scenceType, AgoraVoiceRoomListener listener) {
        setData(context, channelId, uid, profileType, scenceType, listener);
        // Clears the token so a new session does not reuse an old one; refreshChannelInfo leaves
        // the token as it is.
        mToken = "";
    }

    public void refreshChannelInfo(Context context, int channelId, long uid, String profileType, String scenceType, AgoraVoiceRoomListener listener) {
        setData(context, channelId, uid, profileType, scenceType, listener);
    }

    private void setData(Context context, int mChannelId, long mUid, String mProfileType, String mScenceType, AgoraVoiceRoomListener mListener) {
        this.context = context;
        this.mChannelId = mChannelId;
        this.mUid = mUid;
        this.mProfileType = mProfileType;
        this.mScenceType = mScenceType;
        this.mListener = mListener;
    }

    public abstract void init();

    public void softRelease() {

    }

    public void recovery(){

    }

    public abstract void release();

    /**
     * Only stores the values; a subclass applies them to its SDK.
     */
    public void changeVoiceConfig(String profileType, String scenceType){
        this.mProfileType = profileType;
        this.mScenceType = scenceType;
    }

    public String getProfileType() {
        return mProfileType;
    }

    public String getScenceType() {
        return mScenceType;
    }

    public void changeVolume(int volume){
        this.mVolume = volume;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getToken() {
        return mToken;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public long getUid() {
        return mUid;
    }

    public AgoraVoiceRoomListener getListener() {
        return mListener;
    }

    public int getVolume() {
        return mVolume;
    }

    public boolean isAgoraSdk() {
        return mIsAgoraSdk;
    }

    public void setIsAgoraSdk(boolean mIsAgoraSdk) {
        this.mIsAgoraSdk = mIsAgoraSdk;
    }

    public abstract void enterRoom(String token);

    public void setUserRole(boolean isAnchor){

    }

    public abstract void setEnableMic(boolean isActive);

    public void startAudioMixing(String musicPath){

    }

    public void stopAudioMixing(){

    }

    public abstract void setEnableSpeakerPhone(boolean isActive);

    //判断是否连接耳机
    protected boolean getHeadsetStatus() {
        // Uses the application instance rather than the stored context, so it works before init.
        // Only wired headsets are detected.
        AudioManager mAudioManager = (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.isWiredHeadsetOn();
    }

}
