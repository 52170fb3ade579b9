/*
 * Single access point for the voice room. Each init picks the Agora or Tencent backend, fetches a
 * channel token from the server through the model, and then enters the room with it. Failed token
 * requests are retried, and mRetryTimes is shared by both paths. The other calls pass controls on
 * to the backend. refreshChannel, setUserRole, startAudioMixing, stopAudioMixing and changeVolume
 * use the backend without a null check, so they must come after init.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AgoraVoiceRoomModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAgoraVoiceRoomModel;
import com.lanbebex.abouttoplay.utils.LoggerUtil;

public class AgoraVoiceRoomManager {
    private static AgoraVoiceRoomManager gInstance = null;
    /**
     * Replaced on each init without the old one being released, so release should come before a
     * second init.
     */
    private VoiceRoomBusiness mVoiceRoomBusiness;
    private IAgoraVoiceRoomModel mModel = new AgoraVoiceRoomModel();
    /**
     * Reset by init and refreshChannel, so each of these starts a fresh run of up to four retries.
     */
    private int mRetryTimes;

    public static AgoraVoiceRoomManager getInstance() {
        if (gInstance == null) {
            synchronized (AgoraVoiceRoomManager.class) {
                if (gInstance == null) {
                    gInstance = new AgoraVoiceRoomManager();
                }
            }
        }
        return gInstance;
    }

    private AgoraVoiceRoomManager() {
    }

    public void init(int channelId, long uid, AgoraVoiceRoomListener listener, boolean isAgoraSdk, String profileType, String scenceType) {
        LoggerUtil.d("uid:" + uid + " "+ isAgoraSdk);
        if (isAgoraSdk) {
            mVoiceRoomBusiness = new AgoraVoiceRoomBusiness();
        } else {
            mVoiceRoomBusiness = new TencentVoiceRoomBusiness();
        }
        // The listener is handed to the backend, and the retry callbacks below read it back from
        // there.
        mVoiceRoomBusiness.init(MainApplication.getInstance(), channelId, uid, profileType, scenceType, listener);
        mVoiceRoomBusiness.setIsAgoraSdk(isAgoraSdk);
        mRetryTimes = 0;
        // An Agora token needs only the channel id; a Tencent GME token also needs the uid.
        if (isAgoraSdk) {
            doQueryChannelToken();
        } else {
            doQueryChannelGmeToken();
        }
    }

    /**
     * Keeps the current profile and scene, and fetches no new token.
     */
    public void refreshChannel(int channelId, long uid, AgoraVoiceRoomListener listener) {

        mVoiceRoomBusiness.refreshChannelInfo(MainApplication.getInstance(), channelId, uid, mVoiceRoomBusiness.getProfileType(),mVoiceRoomBusiness.getScenceType(), listener);
        mRetryTimes = 0;
    }

    private void doQueryChannelToken() {
        mModel.doQueryChannelToken(mVoiceRoomBusiness.getChannelId(), new OnResponseListener<ApiResponse<String>>() {

            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                handleTokenResponse(data);
            }

            private void handleTokenResponse(ApiResponse<String> data) {
                // The token is passed on as it arrived, without any check.
                String token = data.getData();
                joinChannel(token);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // The listener is told only once mRetryTimes exceeds 3, that is from the fifth
                // failure on. Earlier failures increment the count and request the token again.
                if (mRetryTimes > 3 && mVoiceRoomBusiness != null && mVoiceRoomBusiness.getListener() != null) {
                    mVoiceRoomBusiness.getListener().onJoinChannelFailed(TextUtils.isEmpty(msg)? "加入语音房间失败：获取频道token失败" : msg);
                    return;
                }
                mRetryTimes++;
                // A released backend has no listener: it is not asked again.
                if (mVoiceRoomBusiness != null && mVoiceRoomBusiness.getListener() != null) {
                    doQueryChannelToken();
                }
            }
        });
    }

    private void doQueryChannelGmeToken() {
        mModel.doQueryGmeToken(mVoiceRoomBusiness.getChannelId(), mVoiceRoomBusiness.getUid(), new OnResponseListener<ApiResponse<String>>() {

            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                handleTokenResponse(data);
            }

            private void handleTokenResponse(ApiResponse<String> data) {
                String token = data.getData();
                joinChannel(token);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                // Same threshold as the Agora path: failures one to four increment the count and retry.
                if (mRetryTimes > 3 && mVoiceRoomBusiness != null && mVoiceRoomBusiness.getListener() != null) {
                    mVoiceRoomBusiness.getListener().onJoinChannelFailed(TextUtils.isEmpty(msg)? "加入语音房间失败：获取频道token失败" : msg);
                    return;
                }
                mRetryTimes++;
                // A released backend has no listener: it is not asked again.
                if (mVoiceRoomBusiness != null && mVoiceRoomBusiness.getListener() != null) {
                    doQueryChannelGmeToken();
                }
            }
        });
    }

    /**
     * Works for both backends, since enterRoom is declared on VoiceRoomBusiness.
     */
    private void joinChannel(String token) {
        mVoiceRoomBusiness.enterRoom(token);
    }

    /**
     * Keeps the backend reference, so getUid and getVolume still answer afterwards.
     */
    public void release() {
        if (mVoiceRoomBusiness != null) {
            mVoiceRoomBusiness.release();
        }
    }

    public void softRelease() {
        if (mVoiceRoomBusiness != null) {
            mVoiceRoomBusiness.softRelease();
        }
    }

    public void recovery() {
        if (mVoiceRoomBusiness != null) {
            mVoiceRoomBusiness.recovery();
        }
    }

    /**
     * 修改语音配置
     * @param profileType 音频属性
     * @param scenceType 音频场景
     */
    public void changeVoiceConfig(String profileType, String scenceType) {
        if (mVoiceRoomBusiness != null) {
            mVoiceRoomBusiness.changeVoiceConfig(profileType, scenceType);
        }
    }

    /**
     * Assumes init has run; there is no null check.
     */
    public void setUserRole(boolean broadcaster) {
        mVoiceRoomBusiness.setUserRole(broadcaster);
    }

    public void setEnableSpeakerPhone(boolean enabled) {
        if (mVoiceRoomBusiness != null) {
            mVoiceRoomBusiness.setEnableSpeakerPhone(enabled);
        }
    }

    public void setEnableMic(boolean enabled) {
        if (mVoiceRoomBusiness != null) {
            mVoiceRoomBusiness.setEnableMic(enabled);
        }
    }

    public void startAudioMixing(String filePath) {
        mVoiceRoomBusiness.startAudioMixing(filePath);
    }

    public void stopAudioMixing() {
        mVoiceRoomBusiness.stopAudioMixing();
    }

    public void changeVolume(int volume) {
        mVoiceRoomBusiness.changeVolume(volume);
    }

    public int getVolume() {
        if (mVoiceRoomBusiness != null) {
            return mVoiceRoomBusiness.getVolume();
        }

        // With no backend yet, returns 15, the same default volume the Agora backend starts with.
        return 15;
    }

    public long getUid() {
        if (mVoiceRoomBusiness == null) {
            // Returns -1 when init has not run yet.
            return -1;
        }

        return mVoiceRoomBusiness.getUid();
    }

    /**
     * Implemented by the room screen's caller. Each boolean is true for join and false for leave
     * or offline, and the uid is the Agora user id from the callback.
     */
    public interface AgoraVoiceRoomListener {
        void onJoinChannelFailed(String msg);
        void onJoinOrLeaveChannel(boolean joinOrLeave);
        void onUserSpeakingVoiceVolume(long uid, int volume);
        void onUserJoinedOrOffline(boolean joinOrOffline, int uid);
        void onAudioMixingFinished();
    }
}
