/*
 * Singleton around one Agora RtcEngine used for audio-only calls, joining and leaving a channel
 * and reporting results through an AgoraVoiceAdapter. Join, rejection and leave callbacks are
 * posted to the main looper before the adapter is called, so adapter methods run on the main
 * thread. A successful join starts a one-second ticker reporting elapsed seconds to the
 * AgoraVoiceTimerAdapter; leaving stops it and clears both session ids, and both paths post a
 * LinkMicEvent. Joining also has AgoraVoiceModel record a mike event and keeps the returned id,
 * which leaveChannel sends back to stop it.
 */
package com.lanbebex.abouttoplay.business.manager.im;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.events.LinkMicEvent;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.AgoraVoiceModel;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * @function: 声网语聊管理类
 */
public class AgoraVoiceManager {
    /**
     * Created on first getInstance call under the class lock.
     */
    private static AgoraVoiceManager INSTANCE;
    /**
     * Status values kept only through setStatus and getStatus; nothing in this class changes
     * status itself.
     */
    public static final int VOICE_DEFAULT = 0;
    public static final int VOICE_SEND = 1;
    public static final int VOICE_WAIT = 2;
    public static final int VOICE_CONNECT = 3;
    private int status = VOICE_DEFAULT;
    private RtcEngine rtcEngine;
    private boolean isMute;
    private String sessionId;
    private String fromSessionId;
    /**
     * Filled asynchronously from the doEventMike response and read by leaveChannel.
     */
    private String evenMikeId;
    private AgoraVoiceModel agoraVoiceModel;
    /**
     * Adapter from the latest joinChannel or leaveChannel call; engine callbacks go to whichever
     * was set last.
     */
    private AgoraVoiceAdapter agoraVoiceAdapter;
    private AgoraVoiceTimerAdapter agoraVoiceTimerAdapter;
    private CountDownTimer agoraTimer;
    /**
     * Wall-clock start in milliseconds; each tick derives elapsed seconds from it instead of
     * counting ticks, so a late tick still reports the right time.
     */
    private long agoraStartTime;
    private Handler mainHandler;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setFromSessionId(String fromSessionId) {
        this.fromSessionId = fromSessionId;
    }

    public String getFromSessionId() {
        return fromSessionId;
    }

    public static AgoraVoiceManager getInstance() {
        synchronized (AgoraVoiceManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new AgoraVoiceManager();
            }
        }
        return INSTANCE;
    }

    private AgoraVoiceManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        initAgoraVoiceManager();
        agoraVoiceModel = new AgoraVoiceModel();
    }

    /**
     * A failed create is caught and printed, leaving rtcEngine null; joinChannel retries and
     * reports failure if it is still null.
     */
    private void initAgoraVoiceManager() {
        try {
            rtcEngine = RtcEngine.create(MainApplication.getInstance(), "YOUR_AGORA_APP_ID", rtcEngineEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            rtcEngine.disableVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mute resets to false on every join. Success is not known here; it arrives later through
     * onJoinChannelSuccess.
     */
    public void joinChannel(String roomId, int agoraUid, AgoraVoiceAdapter adapter) {
        isMute = false;
        agoraVoiceAdapter = adapter;
        if (rtcEngine == null) {
            initAgoraVoiceManager();
        }
        if (rtcEngine == null) {
            if (adapter != null) {
                // Posted to the main thread so this failure reaches the adapter on the same thread
                // as engine-driven results.
                mainHandler.post(adapter::onJoinChannelFailed);
            }
            return;
        }
        rtcEngine.joinChannel(null, roomId, null, agoraUid);
        rtcEngine.enableAudio();
        rtcEngine.setEnableSpeakerphone(true);
        rtcEngine.muteLocalAudioStream(isMute);
        agoraVoiceModel.doEventMike(MainApplication.getInstance().getAccount().getUserId(), roomId,
                new OnResponseListener<ApiResponse<String>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<String> response) {
                        evenMikeId = response.getData();
                    }
                });
    }

    /**
     * With no engine, no onLeaveChannel callback fires, so the adapter hears nothing, but the stop
     * request for the mike event is still sent.
     */
    public void leaveChannel(AgoraVoiceAdapter adapter) {
        agoraVoiceAdapter = adapter;
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        agoraVoiceModel.doStopEvenMike(evenMikeId);
    }

    /**
     * Stored even with no engine, so isMuteVoice still reflects the request.
     */
    public void muteVoice(boolean isMute) {
        this.isMute = isMute;
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(isMute);
        }
    }

    public boolean isMuteVoice() {
        return isMute;
    }

    private IRtcEngineEventHandler rtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            // Only join rejection reaches the adapter; other error codes are ignored here.
            if (err == Constants.ERR_JOIN_CHANNEL_REJECTED) {
                if (agoraVoiceAdapter != null) {
                    mainHandler.post(() -> joinChannelFailed());
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (agoraVoiceAdapter != null) {
                mainHandler.post(() -> joinChannelSucceeded());
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            if (agoraVoiceAdapter != null) {
                mainHandler.post(() -> leaveChannelHandled(stats));
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            // Quality 4 shows one toast, 5 or 0 a stronger one; other values show nothing.
            if (quality == 4) {
                CommonUtil.showToast("当前通话质量较差");
            } else if (quality == 5
                    || quality == 0) {
                CommonUtil.showToast("当前通话质量非常差");
            }
        }

        // The adapter was checked for null before this was posted, so it is called without a
        // further check.
        private void joinChannelSucceeded() {
            startAgoraTimer();
            agoraVoiceAdapter.onJoinChannelSuccess();
            EventBus.getDefault().post(new LinkMicEvent());
        }

        private void joinChannelFailed() {
            agoraVoiceAdapter.onJoinChannelFailed();
        }

        // stats.totalDuration is what the adapter receives as its second parameter.
        private void leaveChannelHandled(RtcStats stats) {
            stopAgoraTimer();
            agoraVoiceAdapter.onLeaveChannel(stats.totalDuration);
            setFromSessionId(null);
            setSessionId(null);
            EventBus.getDefault().post(new LinkMicEvent());
        }
    };

    public void setAgoraVoiceTimerAdapter(AgoraVoiceTimerAdapter adapter) {
        agoraVoiceTimerAdapter = adapter;
    }

    /**
     * An existing timer is kept, so a repeated join success does not reset the count. With
     * Long.MAX_VALUE as length the timer keeps ticking every 1000 ms until stopAgoraTimer cancels
     * it; 2500 ms after start a tick reports 2.
     */
    private void startAgoraTimer() {
        if (agoraTimer != null) {
            return;
        }
        agoraStartTime = System.currentTimeMillis();
        agoraTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (System.currentTimeMillis() - agoraStartTime) / 1000;
                if (agoraVoiceTimerAdapter != null) {
                    agoraVoiceTimerAdapter.onTimeCallback(seconds);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        agoraTimer.start();
    }

    /**
     * Nulling the field lets the next startAgoraTimer create a fresh timer.
     */
    private void stopAgoraTimer() {
        if (agoraTimer != null) {
            agoraTimer.cancel();
            agoraTimer = null;
        }
    }

    /**
     * Empty default callbacks, so callers override only those they need.
     */
    public static abstract class AgoraVoiceAdapter {
        public void onJoinChannelSuccess() {
        }

        public void onLeaveChannel(int second) {
        }

        public void onJoinChannelFailed() {
        }
    }

    public static abstract class AgoraVoiceTimerAdapter {
        public void onTimeCallback(long second) {
        }
    }
}
