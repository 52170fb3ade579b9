/*
 * Agora RTC backend for VoiceRoomBusiness. init creates the RtcEngine with audio-only settings,
 * enterRoom stores the token and joins the channel as audience, and the engine's callbacks are
 * passed on to the room listener. Profile and scene strings become numbers when
 * CheckParamUtil.isNumberic accepts them; otherwise 5 and 3 are used. release leaves the channel,
 * destroys the engine and resets the inherited fields, so the next init starts again from
 * defaults.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.content.Context;
import android.util.Log;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AgoraVoiceRoomBusiness extends VoiceRoomBusiness{

    /**
     * Stays null until RtcEngine.create succeeds; every control method checks it and does nothing
     * while it is null.
     */
    private RtcEngine mRtcEngine;

    @Override
    public void init() {
        initSdk();
    }

    @Override
    public void init(Context context, int channelId, long uid, String profileType, String scenceType, AgoraVoiceRoomManager.AgoraVoiceRoomListener listener) {
        super.init(context, channelId, uid, profileType, scenceType, listener);
        mVolume = 15;
        initSdk();
    }

    @Override
    public void release() {
        if (mRtcEngine != null) {
            // Switching to audience first also stops any audio mixing, because setUserRole(false)
            // calls stopAudioMixing.
            setUserRole(false);
            mRtcEngine.leaveChannel();
        }
        // Called even when no engine was created, because destroy is static on RtcEngine.
        RtcEngine.destroy();
        mRtcEngine = null;
        // Clearing the listener makes callbacks that arrive after release do nothing.
        mListener = null;
        mToken = "";
        mUid = 0;
        mProfileType = null;
        mScenceType = null;
        mVolume = 15;
        mChannelId = 0;
    }

    @Override
    public void changeVoiceConfig(String profileType, String scenceType) {
        super.changeVoiceConfig(profileType, scenceType);
        if (mRtcEngine != null) {
            int set_profile = 5;
            // Reads the fields, not the arguments. For example, "3" gives 3, while null or "abc"
            // keeps the default 5.
            if (CheckParamUtil.isNumberic(mProfileType)) {
                set_profile = Integer.valueOf(mProfileType);
            }

            int set_scence = 3;
            if (CheckParamUtil.isNumberic(mScenceType)) {
                set_scence = Integer.valueOf(mScenceType);
            }
            mRtcEngine.setAudioProfile(set_profile, set_scence);
        }
    }

    @Override
    public void enterRoom(String token) {
        this.mToken = token;
        joinChannel();
    }

    @Override
    public void setUserRole(boolean broadcaster) {
        if (mRtcEngine == null) {
            return;
        }
        // 1: 主播, 2: 观众
        mRtcEngine.setClientRole(broadcaster ? 1 : 2);
        // An audience member does not send audio, so any mixed music is stopped too.
        if (!broadcaster) {
            stopAudioMixing();
        }
    }

    @Override
    public void refreshChannelInfo(Context context, int channelId, long uid, String profileType, String scenceType, AgoraVoiceRoomManager.AgoraVoiceRoomListener listener) {
        super.refreshChannelInfo(context, channelId, uid, profileType, scenceType, listener);
    }

    @Override
    public void setEnableSpeakerPhone(boolean enabled) {
        if (mRtcEngine != null) {
            mRtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    @Override
    public void setEnableMic(boolean enabled) {
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(!enabled);
        }
    }

    @Override
    public void startAudioMixing(String filePath) {
        if (mRtcEngine != null) {
            // Agora arguments: loopback false sends the file to remote users, replace false mixes
            // it with the microphone, and cycle 1 plays it once. The stored volume is applied
            // again because a new mix does not carry the last setting over.
            mRtcEngine.startAudioMixing(filePath, false, false, 1);
            mRtcEngine.adjustAudioMixingVolume(mVolume);
        }
    }

    @Override
    public void stopAudioMixing() {
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }
    }

    @Override
    public void changeVolume(int volume) {
        if (mRtcEngine != null) {
            // Only the upper bound is enforced: 150 becomes 100, and negative values pass through
            // unchanged. mVolume changes only while an engine exists.
            mVolume = volume > 100 ? 100 : volume;
            mRtcEngine.adjustAudioMixingVolume(mVolume);
        }
    }

    @Override
    public int getVolume() {
        return super.getVolume();
    }

    /**
     * Registered with the engine in initSdk; each callback that reports something forwards it to
     * mListener only if a listener is still set.
     */
    private IRtcEngineEventHandler rtcEngineEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onError(int err) {

        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (mListener != null) {
                mListener.onJoinOrLeaveChannel(true);
            }

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (mListener != null) {
                mListener.onJoinOrLeaveChannel(false);
            }
        }


        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (mListener != null) {
                mListener.onUserJoinedOrOffline(true, uid);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (mListener != null) {
                mListener.onUserJoinedOrOffline(false, uid);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {

        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            Log.d("agora:", "roleChanged  " + oldRole + "  " + newRole);
        }

        @Override
        public void onWarning(int warn) {
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers != null) {
                for (AudioVolumeInfo info : speakers) {
                    // Fires about every 200 ms (see initSdk), and each entry is passed on with its
                    // uid and volume.
                    Log.d("agora:", "onAudioVolumeIndication:" + info.uid + "  " + (info.volume));

                    if (mListener != null) {
                        mListener.onUserSpeakingVoiceVolume(info.uid, info.volume);
                    }
                }
            }
        }

        @Override
        public void onAudioMixingFinished() {
            if (mListener != null) {
                mListener.onAudioMixingFinished();
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            // Quality 4 shows the poor-quality toast, 5 or 0 shows the very-poor toast, and any
            // other value shows nothing.
            if (quality == 4) {
                CommonUtil.showToast("当前通话质量较差");
            } else if (quality == 5 || quality == 0) {
                CommonUtil.showToast("当前通话质量非常差");
            }
        }
    };

    private void initSdk() {
        try {
            Log.d("agora: version",RtcEngine.getSdkVersion() + " "+ RtcEngine.getMediaEngineVersion());
            // Any exception is only printed. If create throws, mRtcEngine keeps its previous
            // value, so later calls on a first init do nothing.
            mRtcEngine = RtcEngine.create(MainApplication.getInstance(), "YOUR_AGORA_APP_ID", rtcEngineEventHandler);
            // Profile 1 is Agora's live-broadcasting profile, which setClientRole's anchor and
            // audience switching needs.
            mRtcEngine.setChannelProfile(1);

            int set_profile = 5;
            if (CheckParamUtil.isNumberic(mProfileType)) {
                set_profile = Integer.valueOf(mProfileType);
            }

            int set_scence = 3;
            if (CheckParamUtil.isNumberic(mScenceType)) {
                set_scence = Integer.valueOf(mScenceType);
            }
            mRtcEngine.setAudioProfile(set_profile, set_scence);
            mRtcEngine.enableWebSdkInteroperability(true);
            mRtcEngine.setParameters("{\"che.audio.specify.codec\":\"OPUSFB\"}");
            mVolume = 15;
            mRtcEngine.disableVideo();
            // Reports speaker volumes every 200 ms with smoothing 3; true includes the local
            // user's voice.
            mRtcEngine.enableAudioVolumeIndication(200, 3, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinChannel() {
        if (mRtcEngine == null) {
            return;
        }
        // Leaving first lets enterRoom be called again with a new token without an
        // already-in-channel failure.
        mRtcEngine.leaveChannel();
        mRtcEngine.joinChannel("" + mToken, "" + mChannelId, null, (int) mUid);

        // Every join starts as audience; the speakerphone is on unless a headset is plugged in.
        setUserRole(false);
        boolean headsetStatus = getHeadsetStatus();
        mRtcEngine.setEnableSpeakerphone(!headsetStatus);
    }
}
