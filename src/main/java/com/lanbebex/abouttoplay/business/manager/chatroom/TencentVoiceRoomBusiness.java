/*
 * Runs a voice room through the TMG SDK behind the VoiceRoomBusiness contract. init starts the
 * SDK, begins a 33 ms Poll loop and subscribes one delegate to SDK events through the shared
 * TMGCallbackDispatcher. enterRoom stores the token, and joinChannel subscribes to room entry and
 * enters the room named by the channel id. A successful entry starts a 300 ms loop that reads the
 * stream level of every user id held in mMapUserInfo and reports it to the listener; user-update
 * events add and remove those ids. release undoes all of this: it stops both loops, drops the
 * subscriptions, leaves the room, uninitialises the SDK and resets the shared fields.
 */
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.tencent.TMG.ITMGContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TencentVoiceRoomBusiness extends VoiceRoomBusiness {

    private static int ITMG_ROOM_TYPE_FLUENCY = 1; // 语音聊天质量优先的语音房间
    private static int ITMG_ROOM_TYPE_STANDARD = 2; // 通用的语音房间
    /**
     * Fallback room type, used by changeVoiceConfig and joinChannel when the profile type is not
     * numeric.
     */
    private static int ITMG_ROOM_TYPE_HIGHQUALITY = 3; // 音乐或者高音质要求的语音房间
    /**
     * Gates the Poll call in mRunnable; the poll loop keeps rescheduling itself whatever its
     * value.
     */
    private static boolean pollEnabled = true;
    /**
     * Drives the Poll loop; new Handler() binds to the Looper of the thread that builds this
     * object, so that thread must have one.
     */
    private Handler mHandler = new Handler();
    /**
     * Maps each user id, as a string, to its last reported level. Keys are added on user-update
     * event 1, removed on event 2 and cleared on room exit.
     */
    private Map<String, Integer> mMapUserInfo = new HashMap<>();
    private Handler speakerHandler = new Handler();
    private Runnable speakerRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first, so the loop keeps ticking every 300 ms even if a later line
            // throws.
            speakerHandler.postDelayed(this, 300);
            Iterator<String> iter = mMapUserInfo.keySet().iterator();
            while (iter.hasNext()) {
                String openId = iter.next();
                int level;
                // The local uid is compared as a string, so the local user's level comes from the
                // send stream and everyone else's from their receive stream.
                if (TextUtils.equals(openId, "" + mUid)) {
                    level = ITMGContext.GetInstance(context).GetAudioCtrl().GetSendStreamLevel();
                } else {
                    level = ITMGContext.GetInstance(context).GetAudioCtrl().GetRecvStreamLevel(openId);
                }
                // Positive levels are raised by one, so 5 is stored and reported as 6, while 0
                // stays 0.
                mMapUserInfo.put(openId, level > 0 ? level + 1 : level);
                if (mListener != null) {
                    // Integer.valueOf needs numeric ids; a non-numeric id throws
                    // NumberFormatException here.
                    mListener.onUserSpeakingVoiceVolume(Integer.valueOf(openId), level > 0 ? level + 1 : level);
                }
            }
        }
    };
    private ITMGContext.ITMGDelegate mEventDelegate = new ITMGContext.ITMGDelegate() {
        @Override
        public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eventType, Intent data) {
            int result;
            String errorinfo;
            String[] userList;
            switch (eventType) {
                case ITMG_MAIN_EVENT_TYPE_ENTER_ROOM:
                    // A missing result extra reads as -1 and counts as failure; on any nonzero
                    // result neither the speaker loop nor the listener is started.
                    result = data.getIntExtra("result", -1);
                    errorinfo = data.getStringExtra("error_info");
                    if (result == 0) {
                        // The speaker loop starts only after a successful room entry.
                        speakerHandler.post(speakerRunnable);
                        // 观众是否可听
                        initAudienceAndSpeaker(true);
                        if (mListener != null) {
                            mListener.onJoinOrLeaveChannel(true);
                        }
                    }

                    break;

                case ITMG_MAIN_EVENT_TYPE_EXIT_ROOM:
                    // After the map is cleared, the speaker loop keeps running but has no users to
                    // report.
                    mMapUserInfo.clear();
                    if (mListener != null) {
                        mListener.onJoinOrLeaveChannel(false);
                    }
                    break;

                case ITMG_MAIN_EVNET_TYPE_USER_UPDATE:

                    // Event id 1 adds users and 2 removes them; any other id is ignored.
                    int event = data.getIntExtra("event_id", 0);
                    userList = data.getStringArrayExtra("user_list");
                    switch (event) {
                        case 1:
                            if (userList != null && userList.length > 0) {
                                String openId = "";
                                for (int i = 0; i < userList.length; i++) {
                                    openId = userList[i];
                                    // A user who is already tracked keeps their last level rather
                                    // than being reset to 0.
                                    if (!mMapUserInfo.containsKey(openId)) {
                                        mMapUserInfo.put(openId, 0);
                                    }
                                }
                            }
                            break;

                        case 2:
                            if (userList != null && userList.length > 0) {
                                String openId = "";
                                for (int i = 0; i < userList.length; i++) {
                                    openId = userList[i];
                                    if (mMapUserInfo.containsKey(openId)) {
                                        mMapUserInfo.remove(openId);
                                    }
                                }
                            }
                            break;
                    }

                    break;

                case ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY:
                    int weight = data.getIntExtra("weight", 0);
                    if (mListener != null) {
                        // Weight 2 and weight 1 each show their own toast, and other weights show
                        // nothing; toasts appear only while a listener is set.
                        if (weight == 2)
                            CommonUtil.showToast("当前通话质量较差");
                        else if (weight == 1)
                            CommonUtil.showToast("当前通话质量非常差");
                    }
                    break;
                case ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH:
                    if (mListener != null) {
                        mListener.onAudioMixingFinished();
                    }
                    break;
            }
        }
    };

    @Override
    public void init() {
        // The uid is passed as a string, which is the same form the speaker loop compares against.
        ITMGContext.GetInstance(context).Init("YOUR_GME_APP_ID", "" + mUid);
        ITMGContext.GetInstance(context).SetLogLevel(2, 2);
        // The poll loop starts here and runs until stopTimer in release.
        startTimer();
        // The SDK sends every event to the shared dispatcher, which passes events on by type; user
        // updates, exit, quality and accompaniment events are subscribed here, and room entry is
        // subscribed in joinChannel.
        ITMGContext.GetInstance(context).SetTMGDelegate(TMGCallbackDispatcher.getInstance().getItmgDelegate());
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, mEventDelegate);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, mEventDelegate);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY, mEventDelegate);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, mEventDelegate);
    }

    @Override
    public void init(Context context, int channelId, long uid, String profileType, String scenceType, AgoraVoiceRoomManager.AgoraVoiceRoomListener listener) {
        // The base class stores context and uid before init() passes them to the SDK.
        super.init(context, channelId, uid, profileType, scenceType, listener);
        init();
    }

    @Override
    public void refreshChannelInfo(Context context, int channelId, long uid, String profileType, String scenceType, AgoraVoiceRoomManager.AgoraVoiceRoomListener listener) {
        super.refreshChannelInfo(context, channelId, uid, profileType, scenceType, listener);
        // Only the fields and the speaker loop are refreshed; the SDK is not initialised again
        // here.
        recovery();
    }

    @Override
    public void release() {
        // Both loops stop before Uninit, so neither touches the SDK afterwards.
        stopTimer();
        speakerHandler.removeCallbacks(speakerRunnable);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, mEventDelegate);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, mEventDelegate);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY, mEventDelegate);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, mEventDelegate);
        // Also drops the room-entry subscription that joinChannel adds.
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, mEventDelegate);
        ITMGContext.GetInstance(context).GetAudioCtrl().EnableMic(false);
        ITMGContext.GetInstance(context).ExitRoom();
        ITMGContext.GetInstance(context).Uninit();

        // Resets the base fields; mVolume returns to 15, the base default.
        mListener = null;
        mToken = "";
        mUid = 0;
        mProfileType = null;
        mVolume = 15;
        mChannelId = 0;
    }

    @Override
    public void softRelease() {
        super.softRelease();
        // Only the speaker loop is paused; the poll loop and the room stay active.
        speakerHandler.removeCallbacks(speakerRunnable);
    }

    @Override
    public void recovery() {
        super.recovery();
        // Removing before posting keeps one copy of the loop, since each run reposts itself and
        // repeated recovery calls would otherwise stack loops.
        speakerHandler.removeCallbacks(speakerRunnable);
        speakerHandler.post(speakerRunnable);
    }

    @Override
    public void setEnableSpeakerPhone(boolean isactive) {
    }

    @Override
    public void changeVoiceConfig(String profileType, String scenceType) {
        super.changeVoiceConfig(profileType, scenceType);
        // A numeric profile type is used as the room type directly, so "1" gives 1; null or "abc"
        // gives 3.
        int audioQuality = CheckParamUtil.isNumberic(this.mProfileType) ? Integer.valueOf(this.mProfileType) : ITMG_ROOM_TYPE_HIGHQUALITY;
        ITMGContext.GetInstance(context).GetRoom().ChangeRoomType(audioQuality);
    }

    @Override
    public void enterRoom(String token) {
        // Kept for joinChannel, which Base64-decodes it.
        this.mToken = token;
        joinChannel();
    }

    @Override
    public void setEnableMic(boolean isactive) {
        // Turns capture and send on or off together.
        setEnableAudioSend(isactive);
    }

    @Override
    public void setUserRole(boolean isAnchor) {
        if (isAnchor) {
            setAnchorRole();
        } else {
            setAudienceRole();
        }
    }

    @Override
    public void startAudioMixing(String musicPath) {
        // The volume is applied through a main-looper post, so it runs after this method returns.
        setMixVolume(mVolume);
        ITMGContext.GetInstance(context).GetAudioEffectCtrl().StartAccompany(musicPath, true, 1);
    }

    @Override
    public void stopAudioMixing() {
        ITMGContext.GetInstance(context).GetAudioEffectCtrl().StopAccompany(0);
    }

    @Override
    public void changeVolume(int volume) {
        this.mVolume = volume;
        setMixVolume(this.mVolume);
    }

    private void joinChannel() {
        // Leaves any current room before entering again.
        if (ITMGContext.GetInstance(context).IsRoomEntered())
            ITMGContext.GetInstance(context).ExitRoom();
        // Removing before adding keeps the delegate registered once across repeated joins.
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, mEventDelegate);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, mEventDelegate);
        byte[] byteToken = Base64.decode(this.mToken, Base64.DEFAULT);

        int audioQuality = CheckParamUtil.isNumberic(this.mProfileType) ? Integer.valueOf(this.mProfileType) : ITMG_ROOM_TYPE_HIGHQUALITY;
        // The channel id is turned into a string room id; the room type follows the same rule as
        // changeVoiceConfig.
        ITMGContext.GetInstance(context).EnterRoom(mChannelId + "", audioQuality, byteToken);
    }

    private void setAnchorRole() {

        // Posted to the main looper, so the role change takes effect after setUserRole returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioCaptureDevice(true);
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioSend(true);
            }
        });
    }

    private void setAudienceRole() {
        //关闭麦克风和发送语音
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioCaptureDevice(false);
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioSend(false);
                // The audience role also stops any accompaniment that is playing.
                ITMGContext.GetInstance(context).GetAudioEffectCtrl().StopAccompany(0);
            }
        });
    }

    private void setEnableSpeaker(final boolean force) {
        // Unlike the other helpers, new Handler() uses the calling thread's Looper, and it throws
        // if that thread has none.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableSpeaker(force);
            }
        });
    }

    private void setEnableAudioCaptureDevice(final boolean enable) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioCaptureDevice(enable);
            }
        });
    }

    private void setEnableAudioSend(final boolean enable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioCaptureDevice(enable);
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioSend(enable);
            }
        });
    }

    private void setEnableAudioPlayDevice(final boolean enable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioPlayDevice(enable);
            }
        });
    }

    private void setMixVolume(final int volume) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ITMGContext.GetInstance(context).GetAudioEffectCtrl().SetAccompanyVolume(volume);
            }
        });

    }

    private int getMixVolume() {
        return ITMGContext.GetInstance(context).GetAudioEffectCtrl().GetAccompanyVolume();
    }

    /**
     * The parameter controls only the play device; receiving is always turned on.
     */
    private void initAudienceAndSpeaker(boolean enable) {
        ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioPlayDevice(enable);
        ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioRecv(true);
    }

    private void startTimer() {
        // The first Poll runs 33 ms after init.
        mHandler.postDelayed(mRunnable, 33);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mRunnable);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (pollEnabled) {
                if (ITMGContext.GetInstance(null) != null) {
                    ITMGContext.GetInstance(null).Poll();
                }
            }
            // Reposts on every tick, so polling continues until stopTimer removes it.
            mHandler.postDelayed(mRunnable, 33);
        }
    };

}
