/*
 * Tracks one pending order match: it receives the MATCH_SUCCESS and MATCH_SYSTEM_CANCEL system
 * messages, keeps the match status and remaining wait time, cancels the match, and plays the
 * matched player's voice introduction. The constructor registers the message listener with the
 * SystemMessageManager singleton, and it stays there until unRegisterOrderReceiveMessage is
 * called. The listener writes mMatchStatus and mOrderMatchMessage, which changeMatchOrder, the
 * getters and playAudioIntroduce read later. Audio goes through one MediaPlayer that is created on
 * first play, reset before each new source, and freed and nulled by release.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.events.ChangeMatchOrderEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.entity.vo.message.OrderMatchSuccessMessage;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.OrderMatchingModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderMatchingModel;
import com.lanbebex.abouttoplay.mvp.view.IOrderMatchingView;

import java.io.IOException;

public class OrderMatchingPresenter extends BasePresenter<IOrderMatchingView> {
    /**
     * Event codes handed to the listener's constructor; onMessage below acts only on these same
     * two codes.
     */
    private static final String[] messages = new String[]{
            "MATCH_SUCCESS",
            "MATCH_SYSTEM_CANCEL"
    };
    private IOrderMatchingModel mModel;

    /**
     * 0 while waiting, 1 after MATCH_SUCCESS with a valid payload, 2 after MATCH_SYSTEM_CANCEL.
     */
    private int mMatchStatus = 0;
    private long matchId;
    /**
     * Starts at 900 (15 * 60) and is replaced by the server's left time once
     * doQueryOrderMatchSituation succeeds.
     */
    private int expireTime = 15 * 60;

    private OrderMatchSuccessMessage mOrderMatchMessage;
    private MediaPlayer mMediaPlayer;

    public OrderMatchingPresenter(IOrderMatchingView operationView, long matchId) {
        super(operationView);

        this.matchId = matchId;
        this.mModel = new OrderMatchingModel();

        // The listener is live from here on, so push messages can change the status before any
        // query returns.
        registerOrderReceiveMessage();
    }

    /**
     * 取消等待接单
     */
    public void doCancelOrderMatching() {
        // Success and failure both open the match order activity, so the user leaves the waiting
        // screen whatever the server answers.
        mModel.doCancelMatchingOrder(matchId, new OnResponseListener<ApiResponse<String>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<String> data) {
                handleCancelResponse(data);
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                operationView.openMatchOrderActivity();
            }

            public void handleCancelResponse(ApiResponse<String> data) {
                operationView.openMatchOrderActivity();
            }
        });
    }

    /**
     * 获取用户招单状态
     */
    public void doQueryOrderMatchSituation() {
        mModel.doQueryUserOrderMatchSituation(new OnResponseListener<ApiResponse<UserOrderMatchStatus>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<UserOrderMatchStatus> data) {
                handleMatchSituationResponse(data);
            }

            public void handleMatchSituationResponse(ApiResponse<UserOrderMatchStatus> data) {
                if (data.getData() != null) {
                    // Both values are overwritten from the server, so changeMatchOrder afterwards
                    // compares events against the server's match id.
                    expireTime = data.getData().getLeftTime();
                    matchId = data.getData().getMatchId();

                    // A left time of 0 becomes 2, so the view's timer still gets a short nonzero
                    // span before refreshTimer reads getExpireTime.
                    if (expireTime == 0) {
                        expireTime = 2;
                    }

                    operationView.refreshTimer();
                }
            }
        });
    }

    private void registerOrderReceiveMessage() {
        SystemMessageManager.getInstance().registerSystemMessageListener(mSystemMessageListener);
    }

    public void unRegisterOrderReceiveMessage() {
        SystemMessageManager.getInstance().unRegisterSystemMessageListener(mSystemMessageListener);
    }

    private SystemMessageListener mSystemMessageListener = new SystemMessageListener(messages) {
        @Override
        public void onMessage(SystemMessageInfo messageInfo) {
            // While logged out, every message is dropped and the status and stored payload stay as
            // they were.
            if (!MainApplication.getInstance().isLogined()) {
                XLog.d("未登录");
                return;
            }

            if (TextUtils.equals(messageInfo.getEventCode(), "MATCH_SUCCESS")) {
                // 匹配成功
                if (messageInfo.getData() instanceof OrderMatchSuccessMessage) {
                    mOrderMatchMessage = (OrderMatchSuccessMessage) messageInfo.getData();
                    // The assignment inside the argument records status 1 and passes that same
                    // value to the view.
                    operationView.showOrderMatchResult(mMatchStatus = 1);
                }
            } else if (TextUtils.equals(messageInfo.getEventCode(), "MATCH_SYSTEM_CANCEL")) {
                // 系统取消匹配
                operationView.showOrderMatchResult(mMatchStatus = 2);
            }
        }
    };

    public void changeMatchOrder(ChangeMatchOrderEvent event) {
        // Events for any other match id are ignored.
        if (event.getMatchId() != matchId) {
            return;
        }

        // Only a waiting (0) or system-cancelled (2) match reopens the match order screen; after a
        // success (1) the view stays.
        if (mMatchStatus == 0 || mMatchStatus == 2) {
            operationView.openMatchOrderActivity();
        }
    }

    public OrderMatchSuccessMessage getMatchOrder() {
        return mOrderMatchMessage;
    }

    public int getMatchStatus() {
        return mMatchStatus;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void stopPlay() {
        // Stop runs only while playing, but reset runs whenever a player exists, which returns it
        // to the idle state that setDataSource needs.
        if (isAudioIntroducePlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public boolean isAudioIntroducePlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public void release() {
        // Nulling the player after release makes the next play create a fresh one.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            operationView.showAudioIntroduceAnimation(false);
            mMediaPlayer = null;
        }
    }

    public void playAudioIntroduce() {
        if (mOrderMatchMessage == null
                || TextUtils.isEmpty(mOrderMatchMessage.getVoiceIntroduce())) {
            operationView.showToast("声音文件不存在");
            return;
        }

        // The voice introduction value is turned into a URL; an empty result returns quietly, with
        // no toast.
        String videoUrl = MyMainIntroductionPresenter
                .getVideoUrl(mOrderMatchMessage.getVoiceIntroduce());

        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        playAudioIntroduceFile(videoUrl);
    }

    private void playAudioIntroduceFile(String url) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // A reused player is reset here before the new data source is set.
        stopPlay();

        try {
            mMediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback and the animation start only in onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    operationView.showAudioIntroduceAnimation(true);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    operationView.showAudioIntroduceAnimation(false);
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    operationView.showToast("音频文件播放失败");
                    operationView.showAudioIntroduceAnimation(false);
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // turns the animation off again.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // After a bad source the player is reset so the next attempt starts from idle.
            stopPlay();
            operationView.showToast("音频文件存在问题");
        }
    }
}
