/*
 * Drives the voice chat room screen. It sits between the room view (operationView), a model that
 * sends every network request, and a ChatRoomBusinessManager that holds the live room state. That
 * manager is either reused from a minimized floating window or created fresh in initArgs. Startup
 * is a chain: initData fetches the chat socket address, then the room detail, then an enter token
 * and the voice mode. Once the token arrives, the socket and voice SDK managers are created and
 * the user's own permissions are loaded. Two delayed runnables later pull vote, ranking, god-seat
 * and lottery data. User actions are checked locally against identities, permissions and room
 * config before any request, and results go back to the view or to caller listeners.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiResponseEntity;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGiftInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgGodHaoInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgMicVoteInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.InitLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.chatroom.message.OpenLotteryMsgInfo;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.GiftsManager;
import com.lanbebex.abouttoplay.business.manager.chatroom.AgoraVoiceRoomManager;
import com.lanbebex.abouttoplay.business.manager.chatroom.ChatRoomBusinessManager;
import com.lanbebex.abouttoplay.business.manager.chatroom.ChatRoomMsgParserManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.events.MatchGrabVoiceOrderEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnResponseDataListener;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryJoinInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.LotteryListInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceChatRoomDetailInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomAuthPermissions;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomChannelConfigItemInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomChatSocketInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchOrder;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomGiftInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkQueue;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomLinkingUser;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteHistory;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMicVoteInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomPublicNotice;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomRankInfo;
import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomVoiceMode;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.local.MusicInfo;
import com.lanbebex.abouttoplay.entity.vo.server.CareerInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.VoiceChatRoomModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IVoiceChatRoomModel;
import com.lanbebex.abouttoplay.mvp.view.IChatRoomMsgListener;
import com.lanbebex.abouttoplay.mvp.view.IVoiceChatRoomView;
import com.lanbebex.abouttoplay.ui.activities.chatroom.VoiceChatRoomActivity;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.MyWalletActivity;
import com.lanbebex.abouttoplay.ui.fragments.GetRewardDialogFragment;
import com.lanbebex.abouttoplay.ui.fragments.JoinLotteryFragment;
import com.lanbebex.abouttoplay.ui.fragments.LotteryOpeningFailFragment;
import com.lanbebex.abouttoplay.ui.fragments.LotteryRootFragment;
import com.lanbebex.abouttoplay.ui.fragments.SmallLotteryFragment;
import com.lanbebex.abouttoplay.ui.views.chatroom.VoiceRoomFloatView;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.LevelIconUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class VoiceChatRoomPresenter extends BasePresenter<IVoiceChatRoomView> {

    /**
     * Source of all network calls. Each call takes an OnResponseListener, and its
     * onSuccessResponse receives an ApiResponse that the anonymous listeners below cast to the
     * expected payload type.
     */
    private IVoiceChatRoomModel mModel;
    /**
     * Shared room state: users, seats, voice mode, permissions, socket and music managers. Only
     * releaseRoom(false) sets it to null, which is why many callbacks and getters check for null
     * first.
     */
    private ChatRoomBusinessManager mBusinessManager;
    /**
     * Nonzero only when the intent carried "subChannelId" or a reused manager's detail already had
     * one. doQueryRoomDetailInfo copies it into each freshly fetched detail.
     */
    private int mSubChannelId;
    /**
     * True when initArgs reused the floating window's manager for the same channel. The detail
     * callback then skips the enter-token and voice-mode steps, and the linking user list is shown
     * from the existing state.
     */
    private boolean mMinimizedEnter;

    /**
     * Created lazily by pushGiftPlayQueue. playNextGift plays the entry at index 0 without
     * removing it, and popGiftPlayQueue removes finished entries. The copy-on-write list lets
     * popGiftPlayQueue remove an element while iterating.
     */
    private CopyOnWriteArrayList<GiftsCategoryInfo.GiftGoods> mGiftPlayQueue;
    private GiftsCategoryInfo.GiftGoods mSelectedGoods;
    /**
     * Created in initData. releaseRoom and startVoteEntranceTimer both post to it or clear it, so
     * initData must have run before either is called.
     */
    private Handler mDelayHandler;

    /**
     * At most one god-seat countdown exists at a time. setGodTimer and recoveryDefaultTimer both
     * cancel and null the previous timer before possibly starting a new one.
     */
    private CountDownTimer mGodTimer;
    /**
     * Holds only a file name (current millis plus ".jpg"), not a directory path. It is regenerated
     * on each getReportPhotoPath call.
     */
    private String mReportFilePath;

    /**
     * Loaded from LevelIconUtil on the first getEmotionIcon call and kept for the presenter's
     * lifetime.
     */
    private HashMap<String, Integer> mEmotionMap;

    /**
     * Last gift response that had at least one gift or bag item. Empty responses leave it
     * unchanged.
     */
    private VoiceRoomGiftInfo mGiftsGoods;
    /**
     * Lotteries known to this screen, from doQueryLotteryList and addLottery. doSendMsg scans it
     * for password lotteries the user has not joined yet.
     */
    private ArrayList<LotteryListInfo> lotteryCommand;
    /**
     * One SmallLotteryFragment per lottery, in the same order as they were added, handed to the
     * view as a whole list or one at a time.
     */
    private ArrayList<SmallLotteryFragment> smallSuperRedList;
    /**
     * Balance-to-diamond ratio. It stays 1.0 until doQueryCoinExchangeRate succeeds.
     */
    private float mExchangeRate = 1.0F;
    /**
     * Millis of the last message sent by doSendMsg. Zero means nothing has been sent yet, which
     * skips the speak-gap check.
     */
    private long mSendMsgTime;

    /**
     * The model is created before initArgs, which decides whether the room manager is reused or
     * newly built.
     */
    public VoiceChatRoomPresenter(IVoiceChatRoomView view, Intent data) {
        super(view);
        mModel = new VoiceChatRoomModel();
        initArgs(data);
    }

    /**
     * Posted by startVoteEntranceTimer to hide the vote button once a vote's close time passes.
     * releaseRoom removes it so it cannot fire after teardown.
     */
    private Runnable showVoteEntranceTimer = () -> {
        operationView.showVoteButton(false);
    };

    /**
     * Third step of startup, reached from doQueryChatSocketUri. It does nothing only when both the
     * channel info and the detail are null. The request uses the original channel id. The success
     * path stores the detail, rejects rooms whose fitment id is 0, and, unless this is a minimized
     * re-entry, requests the enter token and voice mode before filling the view.
     */
    private void doQueryRoomDetailInfo() {
        if (mBusinessManager.getRoomChannelInfo() == null && mBusinessManager.getRoomDetailInfo() == null) {
            return;
        }

        int orignalChannelId = mBusinessManager.getOrignalChannelId();
        mModel.doQueryRoomChannelDetailInfo(orignalChannelId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceChatRoomDetailInfo>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // A failure with no detail yet is fatal and closes the screen. A failure on
                // minimized re-entry still has the earlier detail, so the view is filled from
                // that.
                if (mBusinessManager != null && mBusinessManager.getRoomDetailInfo() == null) {
                    operationView.showToast(TextUtils.isEmpty(errorMsg) ? "进入聊天室获取详情失败，请重新进入" : errorMsg);
                    operationView.close();
                }
                else {
                    operationView.fillDetailInfo();
                }
            }

            public void handleResponse(ApiResponse<VoiceChatRoomDetailInfo> resData) {
                if (mBusinessManager == null) {
                    return;
                }

                // The detail must be stored before the sub-channel is applied, because the next
                // line reads it back through getRoomDetailInfo.
                mBusinessManager.setRoomDetailInfo(resData.getData());
                if (mSubChannelId != 0) {
                    mBusinessManager.getRoomDetailInfo().getChannel().setSubChannelId(mSubChannelId);
                }
                // Rooms whose fitment id is 0 are closed right away, before any enter or
                // voice-mode request is made.
                if (resData.getData().getChannel().getFitmentId() == 0) {
                    operationView.showToast("该模板下手机端暂不支持");
                    operationView.close();
                    return;
                }

                // On minimized re-entry the token, socket and voice mode already live in the
                // reused manager, so requesting them again is skipped.
                if (!mMinimizedEnter) {
                    int channelId = getChannelId();
                    doCheckEnterRoomChannel(channelId);
                    doQueryVoiceMode();
                }

                operationView.fillDetailInfo();
            }
        });
    }


    /**
     * Requests the room token using the current nickname; the third argument is 0. Any failure, or
     * an empty token, closes the screen.
     */
    private void doCheckEnterRoomChannel(int channelId) {
        String bibiNickName = getBibiNickName();
        mModel.doCheckEnterRoomChannel(channelId, bibiNickName, 0, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "进入聊天室获取token失败，请重新进入" : errorMsg);
                operationView.close();
            }

            public void handleResponse(ApiResponse<String> resData) {
                if (mBusinessManager != null) {
                    if (TextUtils.isEmpty(resData.getData())) {
                        operationView.showToast("进入聊天室获取token无效，请重新进入");
                        operationView.close();
                        return;
                    }
                    // The token is stored on the manager before createSocketAgoraManager builds
                    // the socket and voice managers.
                    mBusinessManager.setRoomToken(resData.getData());

                    createSocketAgoraManager();
                }
            }
        });
    }

    /**
     * Puts a user on a mic seat. It returns false after a local rejection, with a toast and no
     * request. It returns true once the request is sent; the real outcome reaches the listener as
     * true or false. A listener whose getCode() is 1 skips the mic-queue check. For a non-player
     * in order mode, that same listener also lets the seat fall back to 8 when seat 8 is free.
     */
    public boolean doUpLinkMicphone(long userId, int position, OnResponseDataListener<Boolean> onUpMicResultListener) {
        if (VerificationCodeLoginActivity.needJump2Login((Activity) operationView, true)) {
            return false;
        }

        // A bound mobile number is required before any seat request.
        if (TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
            operationView.showToast("请先绑定手机号才能上麦");
            return false;
        }

        VoiceRoomLinkingUser linkingUser = existLinkingUser(userId);
        if (linkingUser != null) {
            operationView.showToast("已上麦");
            return false;
        }

        // The already-queued check is skipped when the listener's code is 1.
        if (mBusinessManager != null && onUpMicResultListener != null
                && onUpMicResultListener.getCode() != 1) {
            VoiceRoomLinkQueue queue = mBusinessManager.existMicQueue(userId);
            if (queue != null) {
                operationView.showToast("已在排麦中");
                return false;
            }
        }

        // Users missing from the online list are rejected silently, without a toast.
        VoiceRoomOnlineUserInfo onlineUser = existOnlineUser(userId);
        if (onlineUser == null) {
            return false;
        }

        // Voice mode arrives asynchronously after entering. Until then no seat rule can be
        // evaluated, so the request is refused.
        if (mBusinessManager.getVoiceMode() == null) {
            operationView.showToast("正在查询语音模式，请稍候");
            return false;
        }

        if (TextUtils.equals(mBusinessManager.getVoiceMode().getMaiType(), "LEADER")) {
            operationView.showToast("当前麦序为主席模式无法上麦,请稍候再试");
            return false;
        }

        // Identity 10 is labelled channel owner by getIdentityName. In order mode it is held only
        // to seat 0; every other identity goes through the permission, identity-list and host-seat
        // checks below.
        boolean isMyself = onlineUser.getIdentity() == 10;
        boolean isOrderType = mBusinessManager.isOrderVoiceRoomMode();
        if (isMyself) {
            if (isOrderType && position != 0) {
                operationView.showToast("当前麦位非房主麦位，您只能上房主麦位");
                return false;
            }
        }
        else {
            // 2501: up-mic forbidden permission
            VoiceRoomAuthPermissions.AuthPermission mutePermission = mBusinessManager.hasPermission(
                    mBusinessManager.getMyselfDisablePermissions(),
                    2501);
            // Forbidding up-mic can come from either the user's own disable permission or the
            // room's voice mode.
            boolean isMute = mBusinessManager.getVoiceMode() != null
                    && mBusinessManager.getVoiceMode().isIsForbid();
            if (mutePermission != null || isMute) {
                operationView.showToast("该频道已设置为禁止上麦，暂时无法上麦。");
                return false;
            }

            if (!canUpMic(userId)) {
                operationView.showToast("您暂无上麦权限，具体原因请联系客服");
                return false;
            }

            // The host seat index depends on the mode: seat 1 in order mode, seat 0 otherwise.
            // Without host permission, tapping seat 1 in order mode, or seat 0 in other modes, is
            // refused.
            if (position == (isOrderType ? 1 : 0) && !mBusinessManager.hasHostPermission()) {
                operationView.showToast("您当前没有主持麦权限，无法上主持麦位");
                return false;
            }

            // In order mode, seat 0 is reserved for identity 10. A non-player may use only seat 1
            // (already gated by host permission) or seat 8.
            if (isOrderType) {
                if (position == 0) {
                    operationView.showToast("您当前不是该房间房主，无法上房主麦位");
                    return false;
                }

                if (!onlineUser.isIsPlayer() && position != 1) {
                    // With listener code 1, a non-player is redirected to seat 8 if nobody holds
                    // it. If it is taken, the request is refused.
                    if(onUpMicResultListener != null && onUpMicResultListener.getCode() ==1){
                        VoiceRoomLinkingUser useOnMic = mBusinessManager.existLinkingUserByPosition(8);
                        if(useOnMic != null){
                            operationView.showToast("非陪玩用户");
                            return false;
                        }
                        position = 8;
                    }else if(position != 8){
                        operationView.showToast("非陪玩用户");
                        return false;
                    }

                }
            }
        }

        // Normalizes the seat sent to the server. Order mode keeps 0, 1 and 8 and other modes keep
        // only 0; anything else becomes -1. For example, seat 3 in order mode is sent as -1.
        if (isOrderType) {
            if (position != 0 && position != 1 && position !=8) {
                position = -1;
            }
        } else if (position != 0) {
            position = -1;
        }

        int channelId = getChannelId();
        // The current user's own id is sent as 0; any other user's id is sent as is.
        userId = userId == getBibiUserId() ? 0 : userId;
        mModel.doUpLinkMicphone(channelId, userId, position, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "上麦失败，请重试" : errorMsg);
                if(onUpMicResultListener != null){
                    onUpMicResultListener.onSuccessResponse(false);
                }
            }

            public void handleResponse(ApiResponse<String> resData) {
                operationView.showToast("上麦成功");
                if(onUpMicResultListener != null){
                    onUpMicResultListener.onSuccessResponse(true);
                }
            }
        });
        return true;
    }

    /**
     * Removes a user from their seat. linkType is 0 for the current user, 1 for another seated
     * user, and 2 when the target is not in the local linking list. Only types 0 and 1 update the
     * UI on success; type 2 only passes code 100006 to modifyInfo.
     */
    public void doDownLinkMicphone(long userId) {
        int channelId = getChannelId();
        VoiceRoomLinkingUser linkingUser = existLinkingUser(userId);
        int linkType = 2;
        if (linkingUser != null) {
            linkType = userId == getBibiUserId() ? 0 : 1;
        }
        int finalLinkType = linkType;
        mModel.doDownLinkMicphone(channelId, userId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "下麦失败，请重试" : errorMsg);
            }

            public void handleResponse(ApiResponse<String> resData) {
                if (finalLinkType == 0 || finalLinkType == 1) {
                    operationView.showToast("下麦成功");

                // Leaving the seat yourself also resets background music state on the music
                // manager.
                if (userId == getBibiUserId()) {
                    mBusinessManager.getMusicManager().resetMusicStatus();
                }

                if (linkingUser != null) {
                    // The seat is looked up again first. If it now holds a different user, the
                    // view is left untouched so that user is not removed from the UI.
                    VoiceRoomLinkingUser mic = mBusinessManager.existLinkingUserByPosition(linkingUser.getPosition());
                    if(mic != null && mic.getUserId() != linkingUser.getUserId()){
                        return;
                    }
                    operationView.upOrDownLinkingMicUser(linkingUser, false);
                }
            }else{
                    operationView.modifyInfo(100006);
                }
            }
        });
    }

    /**
     * Creates a seat vote. Title and duration must be non-empty, the duration must be numeric, and
     * at least two users must be checked. The payload maps seat position to user id, both as
     * strings: two checked users at seats 1 and 2 give {"1":"<id1>","2":"<id2>"}. The duration
     * string is converted with Integer.valueOf only after the numeric check. Request failures use
     * the listener's default handling.
     */
    public void doCreateMicVote(String title, List<VoiceRoomLinkingUser> linkingUsers,
                                String closeVoteTime, OnResponseListener<String> listener) {
        if (TextUtils.isEmpty(title)) {
            operationView.showToast("请输入投票名称");
            return;
        }
        if (TextUtils.isEmpty(closeVoteTime)) {
            operationView.showToast("请输入投票时长");
            return;
        }

        if (!CheckParamUtil.isNumberic(closeVoteTime)) {
            operationView.showToast("投票时长只能是数字");
            return;
        }

        if (linkingUsers == null || linkingUsers.size() < 2) {
            operationView.showToast("请至少选择两个投票选项");
            return;
        }

        // The incoming list may hold unchecked users, so only checked entries count toward the
        // two-option minimum.
        HashMap<String, Object> selectedMap = new HashMap<>();
        for (VoiceRoomLinkingUser linkingUser: linkingUsers) {
            if (linkingUser.isVoteChecked()) {
                selectedMap.put("" + linkingUser.getPosition(), "" + linkingUser.getUserId());
            }
        }

        if (selectedMap.size() < 2) {
            operationView.showToast("请至少选择两个投票选项");
            return;
        }

        JSONObject json = new JSONObject(selectedMap);
        String toJSONString = json.toJSONString();
        if (TextUtils.isEmpty(toJSONString)) {
            return;
        }

        mModel.doCreateVote(getChannelId(), title, Integer.valueOf(closeVoteTime), toJSONString,
                0, 0, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            public void handleResponse(ApiResponse<String> resData) {
                if (listener != null) {
                    listener.onSuccessResponse("");
                }
            }
        });
    }

    /**
     * Tells the caller true once the server confirms the cancel. Failures fall to the default
     * listener behaviour.
     */
    public void doCancelVote(int voteId, OnResponseListener<Boolean> onResponseListener) {
        mModel.doCancelVote(getChannelId(), voteId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            public void handleResponse(ApiResponse<String> resData) {
                if (onResponseListener != null) {
                    onResponseListener.onSuccessResponse(true);
                }
            }
        });
    }

    /**
     * Passes the server's vote history list to the caller, which may be null.
     */
    public void doQueryMicVoteHistory(OnResponseListener<List<VoiceRoomMicVoteHistory>> onResponseListener) {
        mModel.doQueryVoteHistory(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<VoiceRoomMicVoteHistory>>) data);
            }

            public void handleResponse(ApiResponse<List<VoiceRoomMicVoteHistory>> resData) {
                if (onResponseListener != null) {
                    onResponseListener.onSuccessResponse(resData.getData());
                }
            }
        });
    }

    /**
     * The caller's listener must not be null. It receives the duration list on success and null on
     * failure, so it always gets exactly one callback.
     */
    public void doQueryVoteDuration(OnResponseListener<List<String>> onResponseListener) {
        mModel.doQueryVoteDuration(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<String>>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                onResponseListener.onSuccessResponse(null);
            }

            public void handleResponse(ApiResponse<List<String>> resData) {
                onResponseListener.onSuccessResponse(resData.getData());
            }
        });
    }

    /**
     * Failures are swallowed so the caller gets no callback. mMinDelayRunnable relies on this to
     * show nothing when the query fails.
     */
    public void doQueryMicVotingInfo(OnResponseListener<ChatMsgMicVoteInfo> listener) {
        mModel.doQueryVotingInfo(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<ChatMsgMicVoteInfo>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
            }

            public void handleResponse(ApiResponse<ChatMsgMicVoteInfo> resData) {
                if (listener != null) {
                    listener.onSuccessResponse(resData.getData());
                }
            }
        });
    }

    /**
     * Passes the vote detail for the given id straight through.
     */
    public void doQueryMicVoteDetailInfo(int voteId, OnResponseListener<VoiceRoomMicVoteInfo> listener) {
        mModel.doQueryMicVoteDetailInfo(voteId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceRoomMicVoteInfo>) data);
            }

            public void handleResponse(ApiResponse<VoiceRoomMicVoteInfo> resData) {
                if (listener != null) {
                    listener.onSuccessResponse(resData.getData());
                }
            }
        });
    }

    /**
     * Passes the vote result for the given id straight through.
     */
    public void doQueryMicVoteResult(int voteId, OnResponseListener<VoiceRoomMicVoteInfo> listener) {
        mModel.doQueryVoteResult(voteId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceRoomMicVoteInfo>) data);
            }

            public void handleResponse(ApiResponse<VoiceRoomMicVoteInfo> resData) {
                if (listener != null) {
                    listener.onSuccessResponse(resData.getData());
                }
            }
        });
    }

    /**
     * An empty option is ignored without any request or callback.
     */
    public void doUserMicVote(int voteId, String option, OnResponseListener<Boolean> listener) {
        if (TextUtils.isEmpty(option)) {
            return;
        }

        mModel.doUserVote(voteId, option, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            public void handleResponse(ApiResponse<String> resData) {
                if (listener != null) {
                    listener.onSuccessResponse(true);
                }
            }
        });
    }


    /**
     * Re-fetches the seated users and replaces the manager's list in place. In order mode, the
     * room creator's current entry is taken from the old list before clearing and put back at
     * index 0. That keeps the creator first even when the server list omits them.
     */
    private void doQueryLinkingUsers() {
        mModel.doQueryLinkingUsers(getChannelId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<VoiceRoomLinkingUser>>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                // On minimized re-entry a failed refresh still shows the list the reused manager
                // already has.
                if (mMinimizedEnter) {
                    operationView.showLinkingUsersList();
                }
            }

            public void handleResponse(ApiResponse<List<VoiceRoomLinkingUser>> resData) {
                if (mBusinessManager == null) {
                    return;
                }

                VoiceRoomLinkingUser linkingUser = null;
                if (mBusinessManager.isOrderVoiceRoomMode() && mBusinessManager.getRoomDetailInfo() != null) {
                    linkingUser = mBusinessManager.existLinkingUser(mBusinessManager.getRoomDetailInfo().getChannel().getCreateUser());
                }

                mBusinessManager.getLinkingUsers().clear();
                mBusinessManager.getLinkingUsers().addAll(resData.getData());

                if (linkingUser != null) {
                    mBusinessManager.getLinkingUsers().add(0, linkingUser);
                }

                operationView.showLinkingUsersList();
            }
        });
    }

    /**
     * Does nothing until the voice mode has loaded. An empty or null queue shows a toast but still
     * opens the dialog, with an empty list instead of null.
     */
    public void doQueryLinkQueue(String voiceMode) {
        if (mBusinessManager.getVoiceMode() == null) {
            return;
        }

        mModel.doQueryLinkQueue(getChannelId(), voiceMode, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse( (ApiResponse<List<VoiceRoomLinkQueue>>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "查询麦序失败，请重试" : errorMsg);
            }

            public void handleResponse(ApiResponse<List<VoiceRoomLinkQueue>> resData) {
                if (!CheckParamUtil.checkParam(resData.getData())) {
                    operationView.showToast("暂无麦序");
                }

                operationView.showMicQueueDialog(CheckParamUtil.checkParam(resData.getData()) ? resData.getData() : new ArrayList<>());
            }
        });
    }

    /**
     * Fetches the notice, then judgePublicNoticePermission decides whether the dialog opens in
     * edit mode.
     */
    public void doQueryPublicNotice() {
        mModel.doQueryPublicNotice(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceRoomPublicNotice>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "查询公告失败，请重试！" : errorMsg);
            }

            public void handleResponse(ApiResponse<VoiceRoomPublicNotice> resData) {
                judgePublicNoticePermission(resData.getData());
            }
        });
    }

    /**
     * Editing is allowed when the current user's identity is 10 or lower, or when permission 1001
     * is present and enabled. An unknown user id of 0 gets a read-only dialog.
     */
    private void judgePublicNoticePermission(VoiceRoomPublicNotice notice) {
        long bibiUserId = getBibiUserId();
        if (bibiUserId != 0) {
            VoiceRoomOnlineUserInfo onlineUser = existOnlineUser(bibiUserId);

            if (onlineUser != null && onlineUser.getIdentity() <= 10) {
                operationView.showEditPublicNotice(notice, true);
            } else {
                // 1001: edit public notice permission
                VoiceRoomAuthPermissions.AuthPermission myPermissions = mBusinessManager.hasPermission(
                        mBusinessManager.getMyselfPermissions(),
                        1001);
                operationView.showEditPublicNotice(notice, myPermissions != null ? myPermissions.isEnabled() : false);
            }
        } else {
            operationView.showEditPublicNotice(notice, false);
        }
    }

    /**
     * Title and content must be non-null. The limits are 40 and 250 chars; for example, a 41-char
     * title is rejected before any request. Returning true means the request was sent, not that it
     * succeeded.
     */
    public boolean doSubmitPublicNotice(String title, String content) {
        if (title.length() > 40) {
            operationView.showToast("公告标题的长度不超过40位");
            return false;
        }

        if (content.length() > 250) {
            operationView.showToast("公告的内容长度不超过250位");
            return false;
        }

        mModel.doSubmitPublicNotice(getChannelId(), title, content, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "提交失败！" : errorMsg);
            }

            public void handleResponse(ApiResponse<String> resData) {
                operationView.showToast("提交成功！");
            }
        });
        return true;
    }

    /**
     * When the queried user is the current user and the list is non-empty, its first element
     * becomes the manager's own permissions, which later permission checks read. The caller
     * listener is optional; doQueryVoiceMode passes null.
     */
    public void doQueryUserVoiceRoomPermissions(long userId, OnResponseListener<List<VoiceRoomAuthPermissions>> onResponseListener) {
        mModel.doQueryUserVoiceRoomPermissions(getChannelId(), userId, new OnResponseListener(false) {
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<VoiceRoomAuthPermissions>>) data);
            }

            public void handleResponse(ApiResponse<List<VoiceRoomAuthPermissions>> resData) {
                long bibiUserId = getBibiUserId();
                // This brace-less if governs only the nested if below, so the caller callback runs
                // regardless.
                if (bibiUserId != 0 && bibiUserId == userId && CheckParamUtil.checkParam(resData.getData()))
                    if (mBusinessManager != null) {
                        mBusinessManager.setMyselfPermissions(resData.getData().get(0));
                    }

                if (onResponseListener != null) {
                    onResponseListener.onSuccessResponse(resData.getData());
                }
            }
        });
    }

    /**
     * Counts gift and bag items together. With zero items a toast is shown, the cache is not
     * updated and the listener is not called. A null payload also produces no callback.
     */
    public void doQueryGiftsGoodsList(OnResponseListener<VoiceRoomGiftInfo> onResponseListener) {
        mModel.doQueryRoomGiftsGoodsList(getUserId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceRoomGiftInfo>)data);
            }

            public void handleResponse(ApiResponse<VoiceRoomGiftInfo> resData) {
                if (resData.getData() != null) {
                    List<GiftsCategoryInfo.GiftGoods> giftGoods = resData.getData().getGIFT_GOODS();
                    List<GiftsCategoryInfo.GiftGoods> bagGoods = resData.getData().getBAG_GOODS();
                    int total = 0;
                    if (CheckParamUtil.checkParam(giftGoods)) {
                        total += giftGoods.size();
                    }

                    if (CheckParamUtil.checkParam(bagGoods)) {
                        total += bagGoods.size();
                    }

                    if (total == 0) {
                        operationView.showToast("暂无礼物数据");
                        return;
                    }

                    mGiftsGoods = resData.getData();
                    if (onResponseListener != null) {
                        onResponseListener.onSuccessResponse(mGiftsGoods);
                    }
                }
            }
        });
    }

    /**
     * Applies a restriction to a user. Permission type and id are sent as strings, and the
     * listener receives true, meaning the restriction is now on.
     */
    private void doLockPermission(int lockUserId, String permissionType, int permissionTypeId, OnResponseListener<Boolean> onResponseListener) {
        mModel.doLockPermission(getChannelId(), lockUserId, permissionType, permissionTypeId + "",
                new OnResponseListener() {
                    public void onSuccessResponse(Object data) {
                        handleResponse((ApiResponse<String>) data);
                    }

                    public void handleResponse(ApiResponse<String> resData) {
                        if (onResponseListener != null) {
                            onResponseListener.onSuccessResponse(true);
                        }
                    }
                });
    }

    /**
     * Reverse of doLockPermission. Here the listener receives false, meaning the restriction is
     * now off. muteOrUnmute passes the user's disableMaiId as the permission type.
     */
    private void doUnlockPermission(int lockUserId, String permissionType, int permissionTypeId, OnResponseListener<Boolean> onResponseListener) {
        mModel.doUnLockPermission(getChannelId(), lockUserId, permissionType, permissionTypeId + "",
                new OnResponseListener() {
                    public void onSuccessResponse(Object data) {
                        handleResponse((ApiResponse<String>) data);
                    }

                    public void handleResponse(ApiResponse<String> resData) {
                        if (onResponseListener != null) {
                            onResponseListener.onSuccessResponse(false);
                        }
                    }
                });
    }

    /**
     * The listener must be non-null and is told true on success.
     */
    public void doFavorVoiceRoom(int channelId, OnResponseListener<Boolean> onResponseListener) {
        mModel.doFavorVoiceRoom(channelId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>)data);
            }

            public void handleResponse(ApiResponse<String> resData) {
                onResponseListener.onSuccessResponse(true);
            }
        });
    }

    /**
     * The listener must be non-null. It is also told true, so callers tell favor from unfavor by
     * which method they called.
     */
    public void doUnFavorVoiceRoom(int channelId, OnResponseListener<Boolean> onResponseListener) {
        mModel.doUnFavorVoiceRoom(channelId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>)data);
            }

            public void handleResponse(ApiResponse<String> resData) {
                onResponseListener.onSuccessResponse(true);
            }
        });
    }

    /**
     * Two paths. For the current user it toggles only the local microphone through
     * AgoraVoiceRoomManager, with no server call. For another user it asks the server to lock or
     * unlock that user's speaking permission 2102. Local failures show a toast and return.
     */
    public void muteOrUnmute(VoiceRoomOnlineUserInfo onlineUserInfo) {
        VoiceRoomOnlineUserInfo myselfOnlineUserInfo;
        long bibiUserId;
        if (onlineUserInfo.getUserId() == getBibiUserId()) {
            boolean isControlStatus = onlineUserInfo.isMute();
            // disableMai 0 means the server has not disabled this user's mic. Any other value
            // blocks self-toggling entirely.
            boolean isMuteStatus = onlineUserInfo.getDisableMai() == 0;
            if (!isMuteStatus) {
                operationView.showToast("你已被禁音");
                return;
            }
            // 2102: mute permission
            VoiceRoomAuthPermissions.AuthPermission muteMePermission = mBusinessManager.hasPermission( mBusinessManager.getMyselfDisablePermissions(), 2102);
            if (muteMePermission != null) {
                operationView.showToast("你已被禁音");
                return;
            }

            // 2500: control mic permission
            VoiceRoomAuthPermissions.AuthPermission permission = mBusinessManager.hasPermission(
                    mBusinessManager.getMyselfDisablePermissions(),
                    2500);
            // Control mode comes from either the disable permission or the voice mode. It only
            // blocks turning the mic back on (isControlStatus true means currently muted); muting
            // yourself is never blocked here. For example, a muted identity-80 user without host
            // permission cannot unmute.
            boolean controlMic = mBusinessManager.getVoiceMode() != null
                    && mBusinessManager.getVoiceMode().isIsControl();
            if (permission != null || controlMic) {
                boolean hasHostPermission = mBusinessManager.hasHostPermission();
                myselfOnlineUserInfo = existOnlineUser(getBibiUserId());

                // Identity 50 or lower counts as admin here and can speak in control mode.
                boolean isAdmin = myselfOnlineUserInfo != null && myselfOnlineUserInfo.getIdentity() <= 50;
                if (!hasHostPermission && !isAdmin && isControlStatus) {
                    operationView.showToast("该频道已设置为控麦，当前只有主持和管理能说话");
                    return;
                }
            }

            // The flag is flipped first, and the SDK mic is then enabled when the new state is
            // unmuted.
            onlineUserInfo.setMute(!isControlStatus);
            AgoraVoiceRoomManager.getInstance().setEnableMic(!onlineUserInfo.isMute());
            operationView.refreshMute(onlineUserInfo.getUserId(), onlineUserInfo.isMute());
        } else {
            myselfOnlineUserInfo = existOnlineUser(getBibiUserId());
            if (myselfOnlineUserInfo == null) {
                operationView.showToast("未查到你本人的相关信息");
                return;
            }

            // Identity 10 or lower may mute anyone. Identities above 50 may mute no one. In
            // between, the target must have an equal or larger identity number: mine 30 over
            // target 40 passes, mine 40 over target 30 is refused.
            boolean isOwner = myselfOnlineUserInfo.getIdentity() <= 10;
            if (!isOwner) {
                // Despite its name, this local holds the current user's identity number, not a
                // user id.
                bibiUserId = myselfOnlineUserInfo.getIdentity();
                if (bibiUserId > 50) {
                    operationView.showToast("当前您暂无权限");
                    return;
                } else {
                    if (myselfOnlineUserInfo.getIdentity() > onlineUserInfo.getIdentity()) {
                        operationView.showToast("当前您暂无权限");
                        return;
                    }
                }
            }

            // disableMai 0 means the target can still speak, so a lock is applied with type "400".
            // Otherwise the existing restriction is removed using the target's disableMaiId. Both
            // callbacks ignore the result.
            boolean isMute = onlineUserInfo.getDisableMai() == 0;
            if (isMute) {
                doLockPermission(onlineUserInfo.getUserId(), "400", 2102, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        handleResponse((Boolean)data);
                    }

                    public void handleResponse(Boolean resData) {
                    }
                });
            } else {
                doUnlockPermission(onlineUserInfo.getUserId(), onlineUserInfo.getDisableMaiId() + "", 2102, new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        handleResponse((Boolean)data);
                    }

                    public void handleResponse(Boolean resData) {
                    }
                });
            }
        }
    }

    /**
     * Sends a gift or bag item. With giveWho null, recipients come from the checked seats (plus a
     * checked order-mode master); otherwise the single giveWho is the recipient. Local checks
     * cover empty selection, self-only selection, bag stock, count and diamond balance. The
     * request flag is true when type is 2.
     */
    public void doSendGiftGood(GiftsCategoryInfo.GiftGoods giftGoods, String countStr, boolean isGift, VoiceRoomOnlineUserInfo giveWho, VoiceRoomLinkingUser master, OnResponseListener<Boolean> callback) {
        if (giftGoods == null) {
            operationView.showToast("请选择物品");
            return;
        }

        List<Integer> selectUserIds = new ArrayList<>();
        int type = 0;
        Integer bibiSendGift = null;
        boolean bibiUseGift = false;
        if (giveWho == null) {
            for (VoiceRoomLinkingUser linkingUser:mBusinessManager.getLinkingUsers()) {
                if (linkingUser.isChecked()) {
                    Integer userId = (Integer) linkingUser.getUserId();
                    if (linkingUser.getUserId() == getBibiUserId()) {
                        bibiSendGift = userId;
                    }
                    selectUserIds.add(userId);
                }
                else {
                    // Becomes true as soon as any unchecked seat belongs to someone other than the
                    // current user. That means not everyone else was selected.
                    bibiUseGift |= linkingUser.getUserId() != getBibiUserId();
                }
            }

            // The master is added at the front only in order mode, when checked and not already
            // selected.
            if (mBusinessManager.isOrderVoiceRoomMode() && master != null && master.isChecked() && !selectUserIds.contains(master.getUserId())) {
                selectUserIds.add(0, master.getUserId());
            }

            // Type 2 is chosen when no other seated user was left unchecked and the seat list is
            // non-empty. In order mode, a selection containing the room owner also gives type 2.
            if (!bibiUseGift) {
                if (mBusinessManager.isOrderVoiceRoomMode()) {
                    VoiceRoomOnlineUserInfo masterInfo = mBusinessManager.getRoomOwnerOnlineUserInfo();
                    if (selectUserIds.contains(masterInfo.getUserId())) {
                        type = 2;
                    }
                    else if (mBusinessManager.getLinkingUsers().size() > 0) {
                        type = 2;
                    }
                }
                else {
                    if (mBusinessManager.getLinkingUsers().size() > 0) {
                        type = 2;
                    }
                }
            }
        }
        else {
            selectUserIds.add(giveWho.getUserId());
        }

        if (selectUserIds.size() <= 0) {
            operationView.showToast("请选择送礼的用户");
            return;
        }

        // This compares an Integer with a long, so it compares numeric values: a selection of only
        // yourself is refused.
        if (selectUserIds.size() == 1 && selectUserIds.get(0) == getBibiUserId()) {
            operationView.showToast("不能给自己送礼");
            return;
        }

        // remove(Object) drops the current user by value, not by index. Selecting seats [me, 7, 9]
        // sends to [7, 9].
        if (bibiSendGift != null) {
            selectUserIds.remove(bibiSendGift);
        }

        int[] userIds = new int[selectUserIds.size()];
        for (int i = 0; i < selectUserIds.size(); i ++) {
            userIds[i] = selectUserIds.get(i);
        }

        // countStr must be numeric, because Integer.valueOf throws NumberFormatException on other
        // text. Zero, negative and empty counts reach the final else branch and its toast.
        if(!TextUtils.isEmpty(countStr) && Integer.valueOf(countStr) > 0){
            // Bag items cannot exceed the owned quantity; shop gifts have no stock limit here.
            if (!isGift && Integer.valueOf(countStr) > giftGoods.getGoodsNum()) {
                operationView.showToast("数量不足！");
                return;
            }
            int countValue = Integer.valueOf(countStr);

            // The total is compared with the diamond balance below.
            int totalDiamonds = giftGoods.getGoodsPrice() * countValue;
            // Example: price 52 times count 10 is 520. Against a balance string "500.0", 520 is
            // larger, so the recharge dialog opens and nothing is sent. An empty balance string
            // means assets have not loaded yet.
            String diamondStr = MyMainIntroductionPresenter.getUsedDiamondsAmount();
            if (TextUtils.isEmpty(diamondStr)) {
                operationView.showToast("正在获取资产数据，请重试");
                return;
            }

            float diamondCount = Float.valueOf(diamondStr);
            if (totalDiamonds > diamondCount) {
                operationView.showRechargeDialog(0);
                return;
            }

            int orignalChannelId = mBusinessManager.getOrignalChannelId();
            int channelId = getChannelId();
            int userId = getUserId();
            String goodsType = isGift ? "GIFT" : "BAG";
            String senderType = "GIFT";
            // The original channel id fills the first two arguments; the current channel id and
            // the sender's account id follow.
            mModel.doSendRoomGift(orignalChannelId, orignalChannelId, channelId, userId, userIds, countValue,
                    goodsType, senderType, giftGoods, type == 2, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleResponse((ApiResponse<List<ApiResponseEntity>>) data);
                }

                public void handleResponse(ApiResponse<List<ApiResponseEntity>> resData) {
                    // After success the account balance is refreshed. For bag items the gift list
                    // is re-fetched after 2 seconds, and the bag view refreshes only if the bag
                    // still has items.
                    AppDataManager.getInstance().doQueryAccountMoney();
                    if (callback != null) {
                        callback.onSuccessResponse(true);
                    }
                    if(!isGift) {
                        new Handler().postDelayed(()-> {
                            refreshBagGoods();
                        }, 2000);
                    }
                    // 刷新背包礼品信息
                }

                private void refreshBagGoods(){
                    doQueryGiftsGoodsList(new OnResponseListener() {
                        @Override
                        public void onSuccessResponse(Object data) {
                            handleResponse((VoiceRoomGiftInfo) data);
                        }

                        public void handleResponse(VoiceRoomGiftInfo resData) {
                            if (CheckParamUtil.checkParam(resData.getBAG_GOODS())) {
                                operationView.refreshBagGoodsInfo();
                            }
                        }
                    });
                }
            });
        }
        else{
            operationView.showToast("请选择或输入礼物数量");
        }
    }

    /**
     * Shows the current dispatch-order data in a dialog; failures use default handling.
     */
    public void doQueryVoiceDispatchingOrderList() {
        mModel.doQueryVoiceDispatchingOrder(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceRoomDispatchOrder>) data);
            }

            public void handleResponse(ApiResponse<VoiceRoomDispatchOrder> resData) {
                operationView.showDispatchOrderDialog(resData.getData());
            }
        });
    }

    /**
     * On success, posts MatchGrabVoiceOrderEvent with this order id and false on the default
     * EventBus so other screens can react.
     */
    public void doVoiceInterceptOder(int orderId) {
        mModel.doVoiceInterceptOder(orderId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<String>) data);
            }

            public void handleResponse(ApiResponse<String> resData) {
                operationView.showToast("截单成功");
                EventBus.getDefault().post(new MatchGrabVoiceOrderEvent(orderId, false));
            }
        });
    }

    public void popupCancelMicVoteConfirmDialog(int voteId) {
        operationView.popupCancelMicVoteConfirmDialog(voteId);
    }

    /**
     * Downloads a gift's animation, requesting write-storage first if needed. About 100 ms after
     * download, playback resumes through playNextGift, which plays the queue head, not necessarily
     * this gift. If the head can now play, nothing else is played; otherwise playNextGift(true)
     * may play the second entry meanwhile. A refused permission downloads nothing.
     */
    private void downloadGiftResource(GiftsCategoryInfo.GiftGoods data) {
        if (PermissionsUtils.checkPermission(MainApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            GiftsManager.getInstance().downloadGiftResource(data, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleResponse((GiftsCategoryInfo.GiftGoods) data);
                }

                public void handleResponse(GiftsCategoryInfo.GiftGoods resData) {
                    new Handler().postDelayed(()-> {
                        playGift(resData);
                    }, 100);
                }

                private void playGift(GiftsCategoryInfo.GiftGoods data){
                    if(GiftsManager.getInstance().canPlayAnimation(data)){
                        playNextGift(false);
                    }else{
                        playNextGift(true);
                    }
                }
            });
        } else {
            ((BaseActivity) operationView).requestPermissionsResult(new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleResponse((Boolean) data);
                }

                public void handleResponse(Boolean resData) {
                    if (resData) {
                        GiftsManager.getInstance().downloadGiftResource(data, new OnResponseListener() {
                            @Override
                            public void onSuccessResponse(Object data) {
                                handleResponse((GiftsCategoryInfo.GiftGoods) data);
                            }

                            public void handleResponse(GiftsCategoryInfo.GiftGoods resData) {
                                new Handler().postDelayed(()-> {
                                    playGift(resData);
                                }, 100);
                            }

                            private void playGift(GiftsCategoryInfo.GiftGoods data){
                                if(GiftsManager.getInstance().canPlayAnimation(data)){
                                    playNextGift(false);
                                }else{
                                    playNextGift(true);
                                }
                            }
                        });
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Maps category and period to a server rank type. "contribution" selects RICH and any other
     * category selects CHARM; "week" selects WEEK and anything else selects TOTAL. For example
     * ("attraction","week") gives CHARM_WEEK. Up to 10 entries are requested. The listener must be
     * non-null: it gets the list on success and null after a failure toast.
     */
    public void doQueryRankList(String rankCategory, String rankType, OnResponseListener<List<VoiceRoomRankInfo>> onResponseListener) {
        String rankTypeValue = "";
        if (TextUtils.equals("contribution", rankCategory)) {
            rankTypeValue = TextUtils.equals(rankType, "week") ? "RICH_WEEK" : "RICH_TOTAL";
        }
        else {
            rankTypeValue = TextUtils.equals(rankType, "week") ? "CHARM_WEEK" : "CHARM_TOTAL";
        }

        mModel.doQueryVoiceRoomRankList(getChannelId(), rankTypeValue, 10, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<VoiceRoomRankInfo>>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "查询失败，请重试" : errorMsg);
                onResponseListener.onSuccessResponse(null);
            }

            public void handleResponse(ApiResponse<List<VoiceRoomRankInfo>> resData) {
                onResponseListener.onSuccessResponse(resData.getData());
            }
        });
    }

    /**
     * An empty or null list is treated as a failure, so the listener is called only with a
     * non-empty list.
     */
    public void doQueryMatchingScopesInfos(OnResponseListener<List<CareerInfo.CareerBean>> onResponseListener) {
        mModel.doQueryCareerAllList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<CareerInfo.CareerBean>>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "获取领域列表失败，请重试" : errorMsg);
            }

            public void handleResponse(ApiResponse<List<CareerInfo.CareerBean>> resData) {
                if (!CheckParamUtil.checkParam(resData.getData())) {
                    operationView.showToast("获取领域列表失败，请重试");
                    return;
                }
                onResponseListener.onSuccessResponse(resData.getData());
            }
        });
    }

    /**
     * Stores the balance-to-diamond ratio returned by the server in mExchangeRate.
     */
    public void doQueryCoinExchangeRate() {
        mModel.doQueryCoinExchangeRate(MoneyType.BALANCE.getValue(), MoneyType.DIAMOND.getValue(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<CoinExchangeRateVo>) data);
            }

            public void handleResponse(ApiResponse<CoinExchangeRateVo> resData) {
                mExchangeRate = resData.getData().getExchangeRatio();
            }
        });
    }

    /**
     * Publishes a dispatch order using the selected career's checked level plus the room's cover
     * picture and name. This needs a checked level and loaded channel info. The callback must be
     * non-null and is called only on success.
     */
    public void payOrder(CareerInfo.CareerBean matchingScopesInfo, String title, String content, OnResponseListener<Boolean> callback) {
        if (matchingScopesInfo == null) {
            operationView.showToast("选择的职业无效");
            return;
        }

        mModel.doVoiceDispatchOrder(getChannelId(), matchingScopesInfo.getCareerId(),
                matchingScopesInfo.getCheckedLevel().getLevel(), mBusinessManager.getRoomChannelInfo().getCoverPic(),
                mBusinessManager.getRoomChannelInfo().getChannelName(), content, title, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<Integer>) data);
            }

            public void handleResponse(ApiResponse<Integer> resData) {
                operationView.showToast("发布成功");
                callback.onSuccessResponse(true);
            }
        });
    }

    /**
     * A god-seat holder is shown only when the server returns a start time and the second
     * difference is positive. That difference is what recoveryDefaultTimer later counts down.
     */
    private void doQueryGodHaoInfo() {
        mModel.doQueryGodHaoInfo(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<ChatMsgGodHaoInfo>) data);
            }

            public void handleResponse(ApiResponse<ChatMsgGodHaoInfo> resData) {
                if (resData.getData() == null || TextUtils.isEmpty(resData.getData().getStartTime())) {
                    return;
                }

                long diff = CommonUtil.diffSeconds(resData.getData().getStartTime());
                if (diff > 0) {
                    if (mBusinessManager != null) {
                        mBusinessManager.setChatMsgGodHaoInfo(resData.getData());
                    }

                    operationView.showGodUser();
                    recoveryDefaultTimer();
                }
            }
        });
    }

    /**
     * Any failure closes the screen, because seat actions cannot be evaluated without a voice
     * mode. On success the current user's permissions are fetched next, but only when their id is
     * known (nonzero).
     */
    public void doQueryVoiceMode() {
        mModel.doQueryVoiceMode(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<VoiceRoomVoiceMode>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "进入聊天室获取语音模式失败，请重新进入" : errorMsg);
                operationView.close();
            }

            public void handleResponse(ApiResponse<VoiceRoomVoiceMode> resData) {
                if (mBusinessManager != null) {
                    mBusinessManager.setVoiceMode(resData.getData());

                    long bibiUserId = getBibiUserId();
                    if (bibiUserId != 0) {
                        doQueryUserVoiceRoomPermissions(bibiUserId, null);
                    }
                }
            }
        });
    }

    /**
     * First step of the startup chain. It uses the main channel id and keeps only the first
     * address returned. A failure, an empty list or a released manager closes the screen; success
     * moves on to doQueryRoomDetailInfo.
     */
    public void doQueryChatSocketUri() {
        mModel.doQueryChatSocketUri(getBusinessManager().getMainChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<VoiceRoomChatSocketInfo>>) data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {
                operationView.showToast(TextUtils.isEmpty(errorMsg) ? "获取聊天地址失败" : errorMsg);
                operationView.close();
            }

            public void handleResponse(ApiResponse<List<VoiceRoomChatSocketInfo>> resData) {
                if (CheckParamUtil.checkParam(resData.getData())) {
                    if (mBusinessManager == null) {
                        operationView.showToast("获取聊天地址无效");
                        operationView.close();
                        return;
                    }

                    mBusinessManager.setRoomChatSocketInfo(resData.getData().get(0));

                    doQueryRoomDetailInfo();
                } else {
                    operationView.showToast("获取聊天地址无效");
                    operationView.close();
                }
            }
        });
    }

    /**
     * Starts the request chain and, for a guest account without a nickname, fetches the account
     * info. Two delayed loads follow: votes at 1.2 s and the remaining room data at 2.5 s.
     */
    public void initData() {
        doQueryChatSocketUri();

        if (TextUtils.isEmpty(MainApplication.getInstance().getBibiAccount().getNickname())) {
            AppDataManager.getInstance().doQueryBibiAccountInfo();
        }


        mDelayHandler = new Handler();
        mDelayHandler.postDelayed(mMinDelayRunnable, 1200);
        mDelayHandler.postDelayed(mDelayRunnable, 2500);
    }

    public void showKeyboards(boolean isSpeach) {
        operationView.showKeyboards(isSpeach);
    }

    public void hideKeyboardShowBottom() {
        operationView.hideKeyboardShowBottom();
    }

    public void setSelectedGoods(GiftsCategoryInfo.GiftGoods data) {
        mSelectedGoods = data;
    }

    /**
     * userId must be a decimal integer string. Users not online, or with id 0, open no card.
     */
    public void showCardView(String userId) {
        VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(Integer.valueOf(userId));
        if (onlineUserInfo != null && onlineUserInfo.getUserId() != 0) {
            operationView.showCardInfoDialog(onlineUserInfo);
        }
    }

    public void showMicVoteResultDialog(ChatMsgMicVoteInfo chatMsgMicVoteInfo) {
        if (chatMsgMicVoteInfo == null) {
            return;
        }
        operationView.showMicVoteResultDialog(chatMsgMicVoteInfo);
    }

    /**
     * Users not in the online list, and rooms with no up-mic identity list, are allowed. Otherwise
     * the identity must exactly match one comma-separated entry: with "10,20,60", identity 60
     * passes and 80 fails. This requires the voice mode to be loaded for online users.
     */
    public boolean canUpMic(long userId) {
        VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(userId);
        if (onlineUserInfo != null) {
            boolean canUpMic = false;
            int identity = onlineUserInfo.getIdentity();
            String voice = mBusinessManager.getVoiceMode().getUpmaiIdentity();
            if(TextUtils.isEmpty(voice)){
                return true;
            }
            List<String> split = Arrays.asList(voice.split(","));
            for (String strVal : split) {
                canUpMic = TextUtils.equals(strVal, identity+"");
                if(canUpMic){
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    public ChatRoomBusinessManager getBusinessManager() {
        return mBusinessManager;
    }



    public GiftsCategoryInfo.GiftGoods getSelectedGoods() {
        return mSelectedGoods;
    }

    public VoiceChatRoomDetailInfo getVoiceChatRoomDetailInfo() {
        if (mBusinessManager == null) {
            return null;
        }

        return mBusinessManager.getRoomDetailInfo();
    }

    public VoiceRoomInfo getRoomChannelInfo() {
        return mBusinessManager.getRoomChannelInfo();
    }

    public VoiceRoomGiftInfo getGiftsGoods() {
        return mGiftsGoods;
    }

    public CopyOnWriteArrayList<VoiceRoomLinkingUser> getLinkingUsers() {
        return mBusinessManager.getLinkingUsers();
    }

    /**
     * Bridges business-manager events to the view. Only doQueryLinkingUsers comes back to the
     * presenter, to re-fetch seats. It is attached in initArgs for new managers and in
     * setListener, and detached by releaseRoom.
     */
    private IChatRoomMsgListener mMsgListener = new IChatRoomMsgListener() {
        public void processReceivedMsg(VoiceRoomMsg msg) {
            operationView.processReceivedMsg(msg);
        }

        public void refreshLinkingUsers(boolean add, VoiceRoomLinkingUser data) {
            operationView.refreshLinkingUsers(add, data);
        }

        public void showLinkingMicUserSpeakingVolume(long agoraId, int volume) {
            operationView.showLinkingMicUserSpeakingVolume(agoraId, volume);
        }

        public void doUpOrDownMicChange(boolean upMic, VoiceRoomOnlineUserInfo data, int position) {
            operationView.doUpOrDownMicChange(upMic, data, position);
        }

        public void modifyInfo(int code) {
            operationView.modifyInfo(code);
        }

        public void doQueryLinkingUsers() {
            VoiceChatRoomPresenter.this.doQueryLinkingUsers();
        }

        public void showToast(String message) {
            operationView.showToast(message);
        }

        public void close() {
            operationView.close();
        }
    };

    /**
     * On minimized re-entry initArgs returns before attaching the listener, so this call is what
     * connects the reused manager. It then asks the manager to recover its state.
     */
    public void setListener() {
        mBusinessManager.setListener(mMsgListener);
        mBusinessManager.recovery();
    }

    public boolean isMinimizedEnter() {
        return mMinimizedEnter;
    }

    /**
     * Stops pending runnables and the god timer and detaches the listener from the manager.
     * roomDelay true keeps the manager alive with softRelease; false releases it fully, nulls it
     * and drops the floating view. Either way the application-level manager reference is cleared.
     */
    public void releaseRoom(boolean roomDelay) {
        mDelayHandler.removeCallbacks(mMinDelayRunnable);
        mDelayHandler.removeCallbacks(mDelayRunnable);
        mDelayHandler.removeCallbacks(showVoteEntranceTimer);
        if (mGodTimer != null) {
            mGodTimer.cancel();
        }

        mGodTimer = null;

        if (mBusinessManager != null) {
            mBusinessManager.setListener(null);
            MainApplication.getInstance().setBusinessManager(null);

            if (!roomDelay) {
                mBusinessManager.release();
                mBusinessManager = null;

                MainApplication.getInstance().setVoiceRoomFloatView(null);
            } else {
                mBusinessManager.softRelease();
            }
        }
    }

    /**
     * Reuses a cached music list when one exists. Otherwise it scans MediaStore audio inside a
     * task submitted to the web-socket manager; with no socket manager nothing happens. The view
     * is updated from inside that task, with the dialog when files are found and a toast when none
     * are.
     */
    public void doQueryLocalMusics() {
        if (!CheckParamUtil.checkParam(mBusinessManager.getMusicManager().getLocalMusicList())) {
            Runnable queryRunnable = () -> {
                ArrayList<MusicInfo> musicList = new ArrayList<>();
                String[] STAR = new String[]{ MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA };
                String excludeMusics = AppDataManager.getExcludeMusics();
                // Splitting an empty string yields one empty element, so the list is never empty.
                // An empty entry never equals a numeric id.
                String[] excludes = excludeMusics.split(",");
                List<String> excludeList = new ArrayList<>();
                if (excludes.length > 0) {
                    excludeList = Arrays.asList(excludes);
                }

                Cursor cursor = null;
                try {
                    cursor = MainApplication.getInstance().getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STAR, null,
                            null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        if (excludeList.contains(id + "")) {
                            continue;
                        }

                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        // Only existing files whose path ends in ".mp3" are kept.
                        if (!FileUtil.isFileExists(path) || !path.endsWith(".mp3")) {
                            continue;
                        }

                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                        if (TextUtils.isEmpty(name)) {
                            // Without a display name, the file name without extension is used:
                            // "/music/song.mp3" becomes "song".
                            name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                        }
                        MusicInfo mp3Info = new MusicInfo(id, name, path);
                        musicList.add(mp3Info);
                    }

                    if (musicList.size() > 0) {
                        mBusinessManager.getMusicManager().setLocalMusicList(musicList);
                        operationView.showLocalMusicsDialog(musicList);
                    } else {
                        operationView.showToast("暂无查询到本地音乐或都已删除");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            };

            if (mBusinessManager.getWebSocketManager() != null) {
                mBusinessManager.getWebSocketManager().submitWriteTask(queryRunnable);
            }

        } else {
            operationView.showLocalMusicsDialog(mBusinessManager.getMusicManager().getLocalMusicList());
        }
    }

    /**
     * Loads the weekly charm ranking for the room header; empty results leave the view as it was.
     */
    public void doQueryAttractiveRankList() {
        doQueryRankList("attraction", "week", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((List<VoiceRoomRankInfo>)data);
            }

            public void handleResponse(List<VoiceRoomRankInfo> resData) {
                if(!CheckParamUtil.checkParam(resData)){
                    return;
                }
                operationView.fillAttactionRankView(resData);
            }
        });
    }

    /**
     * Returns the tab labels: contribution and charm tabs for true, weekly and total tabs for
     * false.
     */
    public List<String> getRankTitles(boolean isContribute) {
        List<String> rankTitles = new ArrayList<>();
        if (isContribute) {
            rankTitles.add("贡献榜");
            rankTitles.add("魅力榜");
        } else {
            rankTitles.add("周榜");
            rankTitles.add("总榜");
        }
        return rankTitles;
    }

    /**
     * Turns one gift message into queue entries. ONLY_PATH_ANIMATION adds one entry, downgraded to
     * ONLY_ANIMATION when there are no recipients. ALL_MAI adds an ONLY_ANIMATION entry plus an
     * ONLY_PATH_ANIMATION copy when recipients exist. Other types add one entry per recipient when
     * there are several, so ids [3,4,5] give three single-recipient entries. Pushing does not
     * start playback.
     */
    public void pushGiftPlayQueue(ChatMsgGiftInfo msgInfo) {
        if(msgInfo == null){
            return;
        }
        if(mGiftPlayQueue == null){
            mGiftPlayQueue = new CopyOnWriteArrayList<>();
        }
        if(mGiftPlayQueue.contains(msgInfo)){
            return;
        }
        if(TextUtils.equals(msgInfo.getType(), "ONLY_PATH_ANIMATION")){
            GiftsCategoryInfo.GiftGoods goods = convertNewGift(msgInfo);
            if(!CheckParamUtil.checkParam(msgInfo.getUserIds())){
                goods.setType("ONLY_ANIMATION");
            }
            mGiftPlayQueue.add(goods);
        }else if(TextUtils.equals(msgInfo.getType(), "ALL_MAI")){
            GiftsCategoryInfo.GiftGoods goods = convertNewGift(msgInfo);
            mGiftPlayQueue.add(goods);
            // The type is changed after adding; this still takes effect because the queue holds
            // the same object.
            goods.setType("ONLY_ANIMATION");
            if(CheckParamUtil.checkParam(msgInfo.getUserIds())){
                GiftsCategoryInfo.GiftGoods goods2 = convertNewGift(msgInfo);
                goods2.setType("ONLY_PATH_ANIMATION");
                mGiftPlayQueue.add(goods2);
            }
        }else{
            if(CheckParamUtil.checkParam(msgInfo.getUserIds()) && msgInfo.getUserIds().size() > 1){
                for(int userId:msgInfo.getUserIds()){
                    GiftsCategoryInfo.GiftGoods goods = convertNewGift(msgInfo);
                    List<Integer> userIds = new ArrayList<>();
                    userIds.add(userId);
                    goods.setUserIds(userIds);
                    mGiftPlayQueue.add(goods);
                }
            }else{
                GiftsCategoryInfo.GiftGoods goods = convertNewGift(msgInfo);
                mGiftPlayQueue.add(goods);
            }
        }

    }

    /**
     * Looks at the queue head without removing it; popGiftPlayQueue removes entries later. A
     * playable head is shown, with storage permission requested in the background if missing. A
     * head that cannot play and needs no download stays put and blocks the queue. Otherwise its
     * download starts, and with downloadResource true a playable second entry is shown meanwhile.
     */
    public void playNextGift(boolean downloadResource) {
        if(mGiftPlayQueue == null || mGiftPlayQueue.size() == 0){
            return;
        }
        GiftsCategoryInfo.GiftGoods data = mGiftPlayQueue.get(0);
        if(GiftsManager.getInstance().canPlayAnimation(data)){
            if (!PermissionsUtils.checkPermission(MainApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ((BaseActivity) operationView).requestPermissionsResult(null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            operationView.showGiftsGoodsAnimation(data);
        }else{
            if (GiftsManager.getInstance().isNeedDownloadGiftResource(data.getAnimation()) == false) {
                return;
            }
            operationView.showToast("正在下载动画资源，请等待");
            downloadGiftResource(data);
            if(downloadResource){
                if(mGiftPlayQueue.size() >=2){
                    GiftsCategoryInfo.GiftGoods data2 = mGiftPlayQueue.get(1);
                    if(GiftsManager.getInstance().canPlayAnimation(data2)){
                        operationView.showGiftsGoodsAnimation(data2);
                    }
                }
            }
        }
    }

    /**
     * Each conversion stamps the current millis as createTime. popGiftPlayQueue uses that stamp
     * with goodsId to find the entry again.
     */
    private GiftsCategoryInfo.GiftGoods convertNewGift(ChatMsgGiftInfo msgInfo) {
        GiftsCategoryInfo.GiftGoods data = new GiftsCategoryInfo.GiftGoods();
        data.setPic(msgInfo.getPic());
        data.setName(msgInfo.getGoodsName());
        data.setAnimation(msgInfo.getAnimation());
        data.setGoodsId(msgInfo.getGoodsId());
        data.setType(msgInfo.getType());
        data.setUserIds(msgInfo.getUserIds());
        data.setCreateTime(System.currentTimeMillis());
        return data;
    }

    /**
     * Removes only the first match: by equals first, otherwise by matching goodsId and createTime.
     */
    public void popGiftPlayQueue(GiftsCategoryInfo.GiftGoods data) {
        if(data != null && mGiftPlayQueue != null){
            if(mGiftPlayQueue.contains(data)){
                mGiftPlayQueue.remove(data);
                return;
            }else{
                for(GiftsCategoryInfo.GiftGoods goods:mGiftPlayQueue){
                    if(goods.getGoodsId() == data.getGoodsId() && goods.getCreateTime() == data.getCreateTime()){
                        mGiftPlayQueue.remove(goods);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Counts down seconds with a 1-second tick that refreshes the seat time, and clears the holder
     * through setGodTimeout at the end. false only cancels the current timer. The 1000L keeps the
     * multiplication in long.
     */
    public void setGodTimer(boolean startTimer, long seconds) {
        if (mGodTimer != null) {
            mGodTimer.cancel();
        }

        mGodTimer = null;
        if (startTimer) {
            mGodTimer = new CountDownTimer(seconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    operationView.refreshGodSeatTime();
                }

                @Override
                public void onFinish() {
                    setGodTimeout();
                }
            };

            mGodTimer.start();
        }
    }

    /**
     * Replaces any running timer with one lasting the holder's remaining seconds. Under 5 seconds,
     * the holder is cleared at once. Otherwise, for example 120 seconds, a 120000 ms timer with an
     * empty 5-second tick clears the holder and refreshes the view when it ends. With no holder
     * the view simply refreshes.
     */
    public void recoveryDefaultTimer() {
        if (mGodTimer != null) {
            mGodTimer.cancel();
        }

        mGodTimer = null;
        if (mBusinessManager != null && mBusinessManager.getChatMsgGodHaoInfo() != null) {
            long diff = CommonUtil.diffSeconds(mBusinessManager.getChatMsgGodHaoInfo().getStartTime());
            if (diff < 5) {
                mBusinessManager.setChatMsgGodHaoInfo(null);
                operationView.showGodUser();
                return;
            }

            mGodTimer = new CountDownTimer(diff * 1000, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mBusinessManager != null) {
                        mBusinessManager.setChatMsgGodHaoInfo(null);
                    }
                    operationView.showGodUser();
                }
            };
            mGodTimer.start();
        }
        else {
            operationView.showGodUser();
        }
    }

    /**
     * Clears the holder only if one is set, so a late finish after release does nothing.
     */
    public void setGodTimeout() {
        if (mBusinessManager != null && mBusinessManager.getChatMsgGodHaoInfo() != null) {
            mBusinessManager.setChatMsgGodHaoInfo(null);
            operationView.refreshGodSeatTime();
        }
    }

    /**
     * Turns a mic-mode code into its display label. Unknown or null codes give an empty string.
     */
    public String getVoiceMode(String maiType) {
        if (TextUtils.equals(maiType, "LEADER")) {
            return "主席模式";
        } else if (TextUtils.equals(maiType, "YWW_ORDER")) {
            return "点单模式";
        } else if (TextUtils.equals(maiType, "YWW_ROB")) {
            return "抢麦模式";
        } else if (TextUtils.equals(maiType, "YWW_LINEUP")) {
            return "排麦模式";
        } else if (TextUtils.equals(maiType, "FREE")) {
            return "自由模式";
        } else {
            return "";
        }
    }


    /**
     * Sorts ascending by identity number, so lower numbers such as 10 come first.
     */
    public static class OnlineUserComparator implements Comparator<VoiceRoomOnlineUserInfo> {

        @Override
        public int compare(VoiceRoomOnlineUserInfo o1, VoiceRoomOnlineUserInfo o2) {
            if (o1.getIdentity() < o2.getIdentity())
                return -1;
            else if (o1.getIdentity() > o2.getIdentity())
                return 1;
            else
                return 0;
        }
    }

    /**
     * Sorts ascending by seat position.
     */
    public static class LinkingUserComparator implements Comparator<VoiceRoomLinkingUser> {

        @Override
        public int compare(VoiceRoomLinkingUser o1, VoiceRoomLinkingUser o2) {
            if (o1.getPosition() < o2.getPosition())
                return -1;
            else if (o1.getPosition() > o2.getPosition())
                return 1;
            else
                return 0;
        }
    }

    /**
     * Builds the list of users who can be invited to the given seat. It skips id 0, users already
     * seated, duplicates, yourself, users failing canUpMic (with a toast each time), and users
     * with disableMai set. It returns null after a toast when the room or the result is empty, and
     * otherwise sorts ascending by identity.
     */
    public List<VoiceRoomOnlineUserInfo> findCanLinkingMicUsers(int position) {
        if(!CheckParamUtil.checkParam(mBusinessManager.getOnlineUsersList())){
            operationView.showToast("当前房间没有其它用户");
            return null;
        }

        List<VoiceRoomOnlineUserInfo> resultList = new ArrayList<>();
        for (VoiceRoomOnlineUserInfo onlineUser : mBusinessManager.getOnlineUsersList()) {
            if (onlineUser.getUserId() != 0) {
                VoiceRoomLinkingUser linkingUser = existLinkingUser(onlineUser.getUserId());
                if (linkingUser != null) {
                    continue;
                }

                if (resultList.contains(onlineUser)) {
                    continue;
                }

                if (onlineUser.getUserId() == getBibiUserId()) {
                    continue;
                }

                if (!canUpMic(onlineUser.getUserId())) {
                    operationView.showToast("您暂无上麦权限，具体原因请联系客服");
                    continue;
                }


                // && binds tighter than ||. In order mode the room creator is always excluded, and
                // seats 2 to 7 also exclude any user whose type is not "PLAYER". For seat 3 a
                // non-player is skipped; for seat 8 it is not.
                if ((mBusinessManager.isOrderVoiceRoomMode() &&
                        onlineUser.getUserId() == mBusinessManager.getRoomDetailInfo().getChannel().getCreateUser())
                        ||
                        (mBusinessManager.isOrderVoiceRoomMode() && position > 1 && position < 8) &&
                                !TextUtils.equals(onlineUser.getUserType(), "PLAYER")) {
                    continue;
                }

                if (onlineUser.getDisableMai() != 0) {
                    continue;
                }

                resultList.add(onlineUser);
                // Any link status other than 1 is reset to 0 for users added to the result.
                if (onlineUser.getLinkStatus() != 1) {
                    onlineUser.setLinkStatus(0);
                }
            }
        }

        if (resultList.size() == 0) {
            operationView.showToast("当前房间暂无可连麦用户");
            return null;
        }

        if (resultList.size() > 1) {
            Collections.sort(resultList, new OnlineUserComparator());
        }

        return resultList;
    }

    /**
     * Toggles the favorite state from the cached collect flag. On success it flips that flag,
     * adjusts getOnlineNum by one in the same direction and reports true. Without channel info it
     * does nothing and no callback runs.
     */
    public void doFavorOrCancelFavorVoiceRoom(OnResponseListener<Boolean> onResponseListener) {
        if (mBusinessManager.getRoomChannelInfo() == null) {
            return;
        }

        VoiceRoomInfo roomChannelInfo = mBusinessManager.getRoomChannelInfo();
        boolean isCollected = roomChannelInfo.isCollect();
        if (isCollected) {
            doUnFavorVoiceRoom(roomChannelInfo.getChannelId(), new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleResponse((Boolean)data);
                }

                public void handleResponse(Boolean resData) {
                    roomChannelInfo.setOnlineNum(roomChannelInfo.getOnlineNum() - 1);
                    roomChannelInfo.setCollect(!isCollected);
                    onResponseListener.onSuccessResponse(true);
                }
            });
        }
        else {
            doFavorVoiceRoom(roomChannelInfo.getChannelId(), new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object data) {
                    handleResponse((Boolean)data);
                }

                public void handleResponse(Boolean resData) {
                    roomChannelInfo.setOnlineNum(roomChannelInfo.getOnlineNum() + 1);
                    roomChannelInfo.setCollect(!isCollected);
                    onResponseListener.onSuccessResponse(true);
                }
            });
        }
    }

    /**
     * Returns the value of the first item with the given key, or an empty string when the list is
     * empty or the key is absent.
     */
    public String getConfigInfo(List<VoiceRoomChannelConfigItemInfo> configInfos, String key) {
        if (!CheckParamUtil.checkParam(configInfos)) {
            return "";
        }

        for (VoiceRoomChannelConfigItemInfo itemInfo : configInfos) {
            if (TextUtils.equals(key, itemInfo.getItemKey())) {
                return itemInfo.getItemValue();
            }
        }

        return "";
    }

    /**
     * Reads a comma-separated identity list from config and renders it with getIdentityText.
     */
    public String getIdentifyList(List<VoiceRoomChannelConfigItemInfo> configInfos, String key) {
        String identifyString = getConfigInfo(configInfos, key);
        return getIdentityText(identifyString);
    }

    /**
     * Renders each number as a bracketed label separated by spaces: "10,60" gives the labels for
     * 10 and 60 as "[..] [..]". Every entry must parse as an integer.
     */
    public String getIdentityText(String identityString) {
        if (TextUtils.isEmpty(identityString)) {
            return "";
        }

        String identifyList = identityString;
        String[] strings = identifyList.split(",");
        if (strings.length > 0) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            List<String> stringList = Arrays.asList(strings);
            for (String value : stringList) {
                index++;

                sb.append("[").append(getIdentityName(Integer.valueOf(value)))
                        .append("]").append(index == strings.length ? "" : " ");
            }

            return sb.toString();
        }
        return "";
    }

    /**
     * The guest account's nickname is used only when not logged in and the guest nickname is
     * non-empty; otherwise the main account's nickname is returned.
     */
    public String getBibiNickName() {
        if (!MainApplication.getInstance().isLogined() && !TextUtils.isEmpty(MainApplication.getInstance().getBibiAccount().getNickname())) {
            return MainApplication.getInstance().getBibiAccount().getNickname();
        } else {
            return MainApplication.getInstance().getAccount().getNickname();
        }
    }

    /**
     * Resolves the current user's id in priority order: a positive voice SDK uid, the logged-in
     * account id, then for guests the GME id when the room's voice type is "TX", else the guest
     * user id. It can be 0, which callers treat as unknown.
     */
    public long getBibiUserId() {
        long agoraVoiceUid = AgoraVoiceRoomManager.getInstance().getUid();
        if (agoraVoiceUid > 0) {
            return agoraVoiceUid;
        }

        if (MainApplication.getInstance().isLogined()) {
            return MainApplication.getInstance().getAccount().getUserId();
        } else {
            boolean isGMEVoice = false;
            if (mBusinessManager != null && mBusinessManager.getRoomDetailInfo() != null) {
                isGMEVoice = TextUtils.equals(mBusinessManager.getRoomDetailInfo().getChannel().getVoiceType(), "TX");
            }
            return isGMEVoice ? MainApplication.getInstance().getBibiAccount().getGmeId() :
                    MainApplication.getInstance().getBibiAccount().getUserId();
        }
    }

    /**
     * Null once the manager is released, so lookups after teardown return null.
     */
    public VoiceRoomOnlineUserInfo existOnlineUser(long userId) {
        if (mBusinessManager == null) {
            return null;
        }

        return mBusinessManager.existOnlineUser(userId);
    }

    /**
     * Same null-after-release behaviour as existOnlineUser.
     */
    public VoiceRoomLinkingUser existLinkingUser(long userId) {
        if (mBusinessManager == null) {
            return null;
        }

        return mBusinessManager.existLinkingUser(userId);
    }

    /**
     * True only when the logged-in account's user type is exactly "PLAYER".
     */
    public static boolean isPlayer() {
        String userType = MainApplication.getInstance().getAccount().getUserType();
        if (TextUtils.isEmpty(userType)) {
            return false;
        }

        return "PLAYER".equals(userType);
    }

    /**
     * Produces a new name each call, such as "<millis>.jpg", and makes sure the image directory
     * exists. The returned value is a bare file name.
     */
    public String getReportPhotoPath() {
        mReportFilePath = "";
        mReportFilePath = new Date().getTime() + ".jpg";
        File cameraDir = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }

        return mReportFilePath;
    }

    /**
     * Reuses the last generated name, creating one only if none exists yet.
     */
    public String getSavedCameraFilePath() {
        if (TextUtils.isEmpty(mReportFilePath)) {
            getReportPhotoPath();
        }

        return mReportFilePath;
    }

    /**
     * Returns the drawable id mapped to the exact message text, or null when the text is not an
     * emotion.
     */
    public Integer getEmotionIcon(String message) {
        if (null == mEmotionMap) {
            mEmotionMap = LevelIconUtil.getEmotionMap();
        }

        Integer integer = mEmotionMap.get(message);
        if (integer != null) {
            return integer;
        }

        return null;
    }

    /**
     * True only for the six dice emoji drawables; null is false.
     */
    public boolean isSaizi(Integer resId) {
        if (resId == null) {
            return false;
        }

        return resId == R.drawable.emoji_dice1 || resId == R.drawable.emoji_dice2 || resId == R.drawable.emoji_dice3 ||
                resId == R.drawable.emoji_dice4 || resId == R.drawable.emoji_dice5 || resId == R.drawable.emoji_dice6;
    }

    /**
     * countDownTime is in seconds. Any pending hide is cancelled first, so at most one is
     * scheduled.
     */
    public void startVoteEntranceTimer(boolean startTimer, int countDownTime) {
        mDelayHandler.removeCallbacks(showVoteEntranceTimer);
        if (startTimer) {
            mDelayHandler.postDelayed(showVoteEntranceTimer, countDownTime * 1000);
        }
    }

    /**
     * Runs 2.5 s after initData. It refreshes seats on minimized re-entry, then the god seat, the
     * balance (logged-in only), the charm ranking and lotteries.
     */
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMinimizedEnter) {
                operationView.showLinkingUsersList();
            }

            doQueryGodHaoInfo();

            if (MainApplication.getInstance().isLogined()) {
                AppDataManager.getInstance().doQueryAccountMoney();
            }

            doQueryAttractiveRankList();

            doQueryLotteryList();
        }
    };

    /**
     * Runs 1.2 s after initData and only in order or friend room modes.
     */
    private Runnable mMinDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if(getBusinessManager() != null && (getBusinessManager().isOrderVoiceRoomMode() || getBusinessManager().isFriendVoiceRoomMode())) {
                doQueryMicVotingInfo(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        handleResponse((ChatMsgMicVoteInfo) data);
                    }

                    public void handleResponse(ChatMsgMicVoteInfo resData) {
                        // A running vote always shows the button. An ended vote shows it only
                        // while closeTime is positive. A positive closeTime also schedules the
                        // button to hide after that many seconds.
                        if (resData != null && (TextUtils.equals(resData.getVoteStatus(), "VOTING") || TextUtils.equals(resData.getVoteStatus(), "END"))) {
                            if (TextUtils.equals(resData.getVoteStatus(), "VOTING")) {
                                operationView.showVoteButton(true);
                            } else {
                                if (resData.getCloseTime() > 0) {
                                    operationView.showVoteButton(true);
                                }
                            }

                            if (resData.getCloseTime() > 0) {
                                startVoteEntranceTimer(true, resData.getCloseTime());
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Office notices and broadcasts use layout 1. Any other message uses layout 2 only when its
     * msgCode is 1102 and its type is "common", and 1 otherwise.
     */
    public static int getMsgLayoutType(VoiceRoomMsg msg) {
        switch (msg.getEventCode()) {
            case "MSG_TYPE_OFFICE_WARN_TIP_TEXT":
            case "MSG_TYPE_OFFICE_CHANNEL_WELCOME_TIP_TEXT":
            case "MSG_TYPE_OFFICE_MSG":
            case "SEND_BROADCAST": {
                return 1;
            }
            default: {
                if (msg.getMsgCode() == 1102 && TextUtils.equals(msg.getType(), "common")) {
                    return 2;
                }

                return 1;
            }
        }
    }

    /**
     * Only the two office tip event codes get a new merge message built with 6868 and that event
     * code; any other code returns null.
     */
    public static VoiceRoomMsg getCombineMsg(String eventCode) {
        VoiceRoomMsg mergeMsg = null;
        switch (eventCode) {
            case "MSG_TYPE_OFFICE_WARN_TIP_TEXT": {
                mergeMsg = new VoiceRoomMsg(6868);
                mergeMsg.setEventCode(eventCode);
                break;
            }
            case "MSG_TYPE_OFFICE_CHANNEL_WELCOME_TIP_TEXT": {
                mergeMsg = new VoiceRoomMsg(6868);
                mergeMsg.setEventCode(eventCode);
                break;
            }
        }

        return mergeMsg;
    }

     /**
      * Builds channel info from the "channel" extra. A nonzero "mainChannelId" replaces it with a
      * new VoiceRoomInfo holding only that id and picks up "subChannelId". An existing floating
      * window is hidden; its manager is reused when the channel matches, otherwise released. Any
      * application-level manager is released before a fresh one is created with the listener
      * attached.
      */
     private void initArgs(Intent intent) {
        VoiceRoomInfo channelInfo = intent.getSerializableExtra("channel") == null ? null : (VoiceRoomInfo) intent.getSerializableExtra("channel");
        if (intent.getIntExtra("mainChannelId", 0) != 0) {
            int channelId = intent.getIntExtra("mainChannelId", 0);
            int sunChannelId = intent.getIntExtra("subChannelId", 0);
            if (sunChannelId != 0) {
                mSubChannelId = sunChannelId;
            }
            channelInfo = new VoiceRoomInfo();
            channelInfo.setChannelId(channelId);
        }


        VoiceRoomFloatView voiceRoomFloatView = MainApplication.getInstance().getVoiceRoomFloatView();
        if (voiceRoomFloatView != null) {
            ChatRoomBusinessManager roomBusinessManager = voiceRoomFloatView.getBusinessManager();
            VoiceRoomFloatView.hideVoiceRoomFloatWindow((Activity) operationView, false);
            // Same channel: the manager is reused, missing channel info is filled in, the
            // sub-channel is carried over and minimized entry is flagged. The return skips
            // creating a new manager and attaching the listener, which setListener does later.
            if (channelInfo.getChannelId() == roomBusinessManager.getChannelId()) {
                mBusinessManager = roomBusinessManager;

                if (mBusinessManager.getRoomChannelInfo() == null) {
                    mBusinessManager.setRoomChannelInfo(channelInfo);
                }

                if (mBusinessManager.getRoomDetailInfo() != null && mBusinessManager.getRoomDetailInfo().getChannel().getSubChannelId() != 0) {
                    mSubChannelId = mBusinessManager.getRoomDetailInfo().getChannel().getSubChannelId();
                }

                mMinimizedEnter = true;
                mBusinessManager.setComeInSameChannel(true);
                return;
            } else {
                roomBusinessManager.release();
            }
        }

        if (MainApplication.getInstance().getBusinessManager() != null) {
            MainApplication.getInstance().getBusinessManager().release();
            MainApplication.getInstance().setBusinessManager(null);
        }

        mBusinessManager = new ChatRoomBusinessManager();
        mBusinessManager.setRoomChannelInfo(channelInfo);
        mBusinessManager.setListener(mMsgListener);
    }

    private int getUserId() {
        return MainApplication.getInstance().getAccount().getUserId();
    }

    /**
     * Returns 0 once the manager has been released.
     */
    public int getChannelId() {
        if (mBusinessManager == null) {
            return 0;
        }

        return mBusinessManager.getChannelId();
    }

    /**
     * With no manager this returns true. Otherwise at least one of permissions 1013, 1113 or 1213
     * must be held.
     */
    public boolean canVote() {
        if (mBusinessManager == null) {
            return true;
        }

        if (!mBusinessManager.hasPermission(1013)
                && !mBusinessManager.hasPermission(1113)
                && !mBusinessManager.hasPermission(1213)) {
            return false;
        }

        return true;
    }

    /**
     * Sets up the voice SDK only when both audio recording and storage write permissions are
     * granted. Missing ones go through requestPermissions.
     */
    public void createVoiceSdkManger(){
        String[] permissions = PermissionsUtils.checkMorePermissions(MainApplication.getInstance(), new String[]{
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (permissions.length == 0) {
            mBusinessManager.setupVoiceSdk(true);
        } else {
            requestPermissions(permissions);
        }
    }

    /**
     * Sends a chat message after local checks in order: socket open, mobile bound, not
     * speak-disabled, not holding permission 2100, identity allowed by "speakIdentitys", length
     * within "speakWordCount", and "speakGap" elapsed. It returns false with a toast on the first
     * failure, and true once the message is written to the socket.
     */
    public boolean doSendMsg(String sendMsg) {
        if (mBusinessManager.getWebSocketManager() == null || !mBusinessManager.getWebSocketManager().isOpened()) {
            operationView.showToast("正在连接聊天服务器请稍候!");
            return false;
        }

        if (TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
            operationView.showToast("请先绑定手机号才能发言");
            return false;
        }

        VoiceRoomOnlineUserInfo onlineUserInfo = existOnlineUser(getBibiUserId());
        if (onlineUserInfo != null && onlineUserInfo.getDisableSpeak() == 1) {
            operationView.showToast("当前您没有发言权限");
            return false;
        }

        // 2100: speak forbidden permission
        if (mBusinessManager.hasPermission(mBusinessManager.getMyselfDisablePermissions(), 2100) != null) {
            operationView.showToast("当前您没有发言的权限");
            return false;
        }

        if (onlineUserInfo != null && mBusinessManager.getRoomDetailInfo() != null) {
            String speakIdentitys = getConfigInfo(mBusinessManager.getRoomDetailInfo().getExtendList(), "speakIdentitys");
            if (!TextUtils.isEmpty(speakIdentitys)) {
                int identity = onlineUserInfo.getIdentity();
                String[] strings = speakIdentitys.split(",");
                if (strings.length > 0) {
                    List<String> stringList = Arrays.asList(strings);
                    boolean matchedUser = false;
                    for (String value : stringList) {
                        // Entries are trimmed before parsing, so " 60" matches identity 60. Empty
                        // entries are skipped.
                        if (!TextUtils.isEmpty(value) && Integer.valueOf(value.trim()) == identity) {
                            matchedUser = true;
                            break;
                        }
                    }

                    if (!matchedUser) {
                        String identityList = getIdentifyList(mBusinessManager.getRoomDetailInfo().getExtendList(), "speakIdentitys");
                        operationView.showToast("当前只有" + identityList + "的身份才能发言");
                        return false;
                    }
                }
            }
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (mBusinessManager.getRoomDetailInfo() != null) {
            String speakWordCount = getConfigInfo(mBusinessManager.getRoomDetailInfo().getExtendList(), "speakWordCount");
            if (!TextUtils.isEmpty(speakWordCount)) {
                int count = Integer.valueOf(speakWordCount);
                // length() counts UTF-16 units, so a limit of 20 allows 20 such units.
                if (sendMsg.length() > count) {
                    operationView.showToast("管理员设置发言字数为" + count + "个字");
                    return false;
                }
            }

            String speakGap = getConfigInfo(mBusinessManager.getRoomDetailInfo().getExtendList(), "speakGap");
            if (mSendMsgTime != 0 && !TextUtils.isEmpty(speakGap)) {
                int gap = Integer.valueOf(speakGap);
                // Example: gap 10 with the last send 4 s ago asks the user to wait 6 s. abs keeps
                // a backwards clock change from blocking sending.
                long diff = (currentTimeMillis - mSendMsgTime) / 1000;
                if (Math.abs(diff) < gap) {
                    operationView.showToast("管理员设置发言间隔，请" + (gap - Math.abs(diff)) + "秒后发言");
                    return false;
                }
            }
        }

        if(CheckParamUtil.checkParam(lotteryCommand)){
            for(LotteryListInfo lotteryInfo:lotteryCommand){
                // A message containing the password of the first unjoined PASSWORD lottery marks
                // it joined and joins it on the server. The message itself is still sent.
                if(TextUtils.equals("PASSWORD", lotteryInfo.getJoinType()) && lotteryInfo.isJoin() == false && sendMsg.contains(lotteryInfo.getJoinPassword())){
                    lotteryInfo.setJoin(true);
                    commandJoinLottery(lotteryInfo.getLotteryId());
                    break;
                }
            }
        }
        mBusinessManager.getWebSocketManager().sendMessage(ChatRoomMsgParserManager.packNormalChatMsg(
                mBusinessManager.getRoomDetailInfo(), getBibiUserId(), sendMsg, getBibiNickName()));
        // The timestamp is updated only after a successful write, so rejected messages do not
        // restart the gap.
        mSendMsgTime = currentTimeMillis;
        return true;
    }

    /**
     * The socket and business managers are created before the voice SDK is set up.
     */
    private void createSocketAgoraManager() {
        mBusinessManager.createManager();

        createVoiceSdkManger();
    }

    private void requestPermissions(String[] permissions) {
        ((BaseActivity) operationView).requestPermissionsResult(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((Boolean)data);
            }

            public void handleResponse(Boolean resData) {
                if (resData) {
                    mBusinessManager.setupVoiceSdk(true);
                } else {
                    // A refusal asks for the same permissions again, so setupVoiceSdk runs only
                    // once they are granted.
                    requestPermissions(permissions);
                }
            }
        }, permissions);
    }

    /**
     * Appends the server's lotteries to the existing lists rather than replacing them. Each one
     * gets a SmallLotteryFragment whose end time is the absolute millis now + countDownMills. The
     * info's countDownMills is overwritten with that same absolute value. An empty response still
     * hands the current list to the view; failures are ignored.
     */
    private void doQueryLotteryList(){
        mModel.doQueryLottery(getChannelId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<List<LotteryListInfo>>)data);
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMsg) {

            }

            public void handleResponse(ApiResponse<List<LotteryListInfo>> resData) {
                if(smallSuperRedList == null){
                    smallSuperRedList = new ArrayList<>();
                }
                if(resData.getData().size()>0){
                    if(lotteryCommand == null){
                        lotteryCommand = new ArrayList<>();
                    }
                    lotteryCommand.addAll(resData.getData());
                    for(int i = 0; i < resData.getData().size(); i++){
                        LotteryListInfo lotteryListInfo = resData.getData().get(i);
                        SmallLotteryFragment smallLotteryFragment = new SmallLotteryFragment();
                        Bundle arguments = new Bundle();
                        arguments.putLong("leftSecond", lotteryListInfo.getCountDownMills() + System.currentTimeMillis());
                        arguments.putString("lotteryId", lotteryListInfo.getLotteryId());
                        arguments.putString("joinCommand", lotteryListInfo.getJoinPassword());
                        lotteryListInfo.setCountDownMills(lotteryListInfo.getCountDownMills() + System.currentTimeMillis());
                        smallLotteryFragment.setArguments(arguments);
                        smallLotteryFragment.setListener(new SmallLotteryFragment.OnClickListener() {
                            @Override
                            public void onSmallOnClick() {
                                operationView.openJoinLottery(lotteryListInfo);
                            }

                            @Override
                            public void onTimeFinish(String lotteryId) {
                                operationView.delLotteryBag(lotteryId);
                            }
                        });

                        smallSuperRedList.add(smallLotteryFragment);
                    }
                    operationView.getLotteryBag(smallSuperRedList);
                }else{
                    operationView.getLotteryBag(smallSuperRedList);
                }
            }
        });
    }

    /**
     * Opens the lottery dialog for the original channel. Order mode's "DISPATCH" overrides
     * "MAKE_FRIENDS" because it is checked second; other modes pass an empty string.
     */
    public void openInteractiveRaffle(FragmentManager supportFragmentManager) {
        String roleTypeStr = "";
        if (mBusinessManager.isFriendFtlRobMicMode()) {
            roleTypeStr = "MAKE_FRIENDS";
        }
        if (mBusinessManager.isOrderVoiceRoomMode()) {
            roleTypeStr = "DISPATCH";
        }

        LotteryRootFragment rootFragment = new LotteryRootFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", mBusinessManager.getOrignalChannelId());
        bundle.putString("modelType", roleTypeStr);
        rootFragment.setArguments(bundle);
        rootFragment.show(supportFragmentManager,"interActive");

    }

    /**
     * Closes this room, then opens the new channel 500 ms later with the old id passed along.
     */
    public void openJumpDialog( int olderChannelId,  String channelName, int newChannelId) {
        DialogUtil.popupJumpActivityDialog((VoiceChatRoomActivity)operationView,
                "即将离开房间，跳转以下频道：", channelName, "取消",
                "进入房间", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        operationView.close();
                        new Handler().postDelayed(()-> {
                            startChannel(newChannelId, olderChannelId);
                        }, 500);
                    }

                    private void startChannel(int newChannelId, int olderChannelId){
                        VoiceChatRoomActivity.startActivity((VoiceChatRoomActivity)operationView, newChannelId, olderChannelId);
                    }
        }, true).show();
    }

    /**
     * Reward text is the number plus "K币" for DIAMOND, the custom text for DIY, and empty
     * otherwise. In order mode the mike user is whoever sits in seat 0, or the room creator if the
     * seat is empty. dispatchMode is 1 in both order-mode cases and 0 otherwise.
     */
    public void openJoinLottery(FragmentManager supportFragmentManager, LotteryListInfo lotteryListInfo) {
        JoinLotteryFragment joinLotteryFragment = new JoinLotteryFragment();
        Bundle bundle = new Bundle();
        String rewardNum = "";
        if("DIAMOND".equals(lotteryListInfo.getRewardType())){
            rewardNum = lotteryListInfo.getRewardNum()+"K币";
        }
        if("DIY".equals(lotteryListInfo.getRewardType())){
            rewardNum = lotteryListInfo.getRewardDiy();
        }

        int dispatchMode = 0;
        String mikeNickname = "", mikeAvatar = "";
        int mikeUserId = 0;
        if(mBusinessManager.isFriendFtlRobMicMode()){
        }
        if(mBusinessManager.isOrderVoiceRoomMode()){
            int hostUserId = 0;
            for(VoiceRoomLinkingUser linkingUser: mBusinessManager.getLinkingUsers()){
                if(linkingUser.getPosition() == 0){
                    hostUserId = linkingUser.getUserId();
                    mikeNickname = linkingUser.getNickname();
                    mikeAvatar = linkingUser.getAvatar();
                    break;
                }
            }
            if(hostUserId == 0){
                dispatchMode = 1;
                hostUserId = mBusinessManager.getRoomDetailInfo().getChannel().getCreateUser();
                mikeNickname = mBusinessManager.getRoomDetailInfo().getChannel().getCreateNickname();
                mikeAvatar = mBusinessManager.getRoomDetailInfo().getChannel().getCreatePortrait();
            }else{
                dispatchMode = 1;

            }
            mikeUserId = hostUserId;
        }

        bundle.putParcelable("info", new LotteryJoinInfo(lotteryListInfo.getNickname(), lotteryListInfo.getJoinType(), lotteryListInfo.getJoinPassword(),
                lotteryListInfo.getMikeType(), lotteryListInfo.getName(),lotteryListInfo.getPic(), rewardNum, lotteryListInfo.getLotteryId(),
                lotteryListInfo.getNum(), lotteryListInfo.getCountDownMills(), lotteryListInfo.isJoin(), lotteryListInfo.getChannelId(),
                mBusinessManager.getOrignalChannelId(), mBusinessManager.getOrignalChannelId(), dispatchMode, mikeAvatar, mikeUserId, mikeNickname, lotteryListInfo.getUserId()));
        joinLotteryFragment.setArguments(bundle);
        joinLotteryFragment.setListener(new JoinLotteryFragment.JoinListener() {
            @Override
            public void keyJoin(int status, String keyCommand ,String mikeNickname, String mikeType, String mikeAvatar) {
                // Status 0 sends the password as a chat message, and doSendMsg then triggers the
                // password join. Status 1 marks the lottery joined locally. Either way the gift
                // list is re-fetched 50 ms later to refresh mGiftsGoods.
                if(status == 0){
                    doSendMsg(keyCommand);
                }else if(status == 1){
                    lotteryListInfo.setJoin(true);
                }
                new Handler().postDelayed(()-> {
                    refreshGifts();
                }, 50);
            }

            private void refreshGifts(){
                doQueryGiftsGoodsList(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        handleResponse((VoiceRoomGiftInfo) data);
                    }

                    public void handleResponse(VoiceRoomGiftInfo resData) {

                    }
                });
            }

            @Override
            public void goRecharge() {
                MyWalletActivity.startActivity((VoiceChatRoomActivity)operationView, false);
            }
        });
        joinLotteryFragment.show(supportFragmentManager,"joinLottery");
    }

    /**
     * Builds a lottery from a live init message. The countdown is in minutes, so 5 gives an end
     * time of now + 300000 ms for both the info and the fragment. Unlike doQueryLotteryList, only
     * the new fragment goes to the view.
     */
    public void addLottery(VoiceRoomMsg msg) {
        if(smallSuperRedList == null){
            smallSuperRedList = new ArrayList<>();
        }
        if(lotteryCommand == null){
            lotteryCommand = new ArrayList<>();
        }
        InitLotteryMsgInfo initLotteryMsgInfo = (InitLotteryMsgInfo) msg.getMsgInfo().getContext();
        InitLotteryMsgInfo.InitMsgDTOBean initMsgDTO = initLotteryMsgInfo.getInitMsgDTO();
        LotteryListInfo lotteryListInfo = new LotteryListInfo();
        lotteryListInfo.setRewardType(initMsgDTO.getRewardType());
        lotteryListInfo.setRewardNum(initMsgDTO.getRewardNum());
        lotteryListInfo.setRewardDiy(initMsgDTO.getRewardDiy());
        lotteryListInfo.setNickname(initMsgDTO.getNickname());
        lotteryListInfo.setJoinType(initMsgDTO.getJoinType());
        lotteryListInfo.setJoinPassword(initMsgDTO.getJoinPassword());
        lotteryListInfo.setMikeType(initMsgDTO.getMikeType());
        lotteryListInfo.setName(initMsgDTO.getName());
        lotteryListInfo.setPic(initMsgDTO.getPic());
        lotteryListInfo.setNum(initMsgDTO.getNum());
        lotteryListInfo.setLotteryId(initMsgDTO.getLotteryId());
        lotteryListInfo.setCountDownMills(initMsgDTO.getCountdown()*60*1000 + System.currentTimeMillis());
        lotteryListInfo.setChannelId(initMsgDTO.getChannelId());
        lotteryListInfo.setJoin(false);
        Bundle arguments = new Bundle();
        arguments.putLong("leftSecond", initMsgDTO.getCountdown()*60*1000 + System.currentTimeMillis());
        arguments.putString("lotteryId", initMsgDTO.getLotteryId());
        arguments.putString("joinCommand", initMsgDTO.getJoinPassword());
        final SmallLotteryFragment smallLotteryFragment = new SmallLotteryFragment();
        smallLotteryFragment.setArguments(arguments);
        smallLotteryFragment.setListener(new SmallLotteryFragment.OnClickListener() {
            @Override
            public void onSmallOnClick() {
                operationView.openJoinLottery(lotteryListInfo);
            }

            @Override
            public void onTimeFinish(String lotteryId) {
                operationView.delLotteryBag(lotteryId);
            }
        });

        lotteryCommand.add(lotteryListInfo);
        smallSuperRedList.add(smallLotteryFragment);
        operationView.addLotteryBag(smallLotteryFragment);
    }

    /**
     * Hands the open result to the view, which calls back into the FragmentManager overload.
     */
    public void openLotteryResult(OpenLotteryMsgInfo msgInfo){
        operationView.openLotteryResult(msgInfo);
    }

    /**
     * Shows the reward dialog with reward type, custom text and amount.
     */
    public void openLotteryResult(FragmentManager supportFragmentManager, OpenLotteryMsgInfo msgInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("rewardType", msgInfo.getOpenMsgDto().getRewardType());
        bundle.putString("rewardDiy", msgInfo.getOpenMsgDto().getRewardDiy());
        bundle.putInt("rewardNum", msgInfo.getOpenMsgDto().getRewardNum());
        GetRewardDialogFragment getRewardDialogFragment = new GetRewardDialogFragment();
        getRewardDialogFragment.setArguments(bundle);
        getRewardDialogFragment.show(supportFragmentManager,"rewardResult");
    }

    public void lotteryOpeningOrFail(String luckAvatar, int userId, String nickname, int joinNum, List<String> avatars) {
        operationView.openingOrFail(luckAvatar,userId,nickname,joinNum, avatars);
    }

    /**
     * The avatar list is copied into an ArrayList, because Bundle.putStringArrayList needs that
     * type. Tapping a user opens their card through showCardView.
     */
    public void lotteryOpeningFragment(FragmentManager childFragmentManager, String luckAvatar, int userId, String nickname, int joinNum, List<String> avatars) {
        List<String> strings1 = new ArrayList<>(avatars);
        Bundle bundle = new Bundle();
        bundle.putString("luckAvatar", luckAvatar);
        bundle.putStringArrayList("avatars", (ArrayList<String>) strings1);
        bundle.putInt("userId", userId);
        bundle.putString("nickname", nickname);
        bundle.putInt("joinNum", joinNum);
        LotteryOpeningFailFragment lotteryOpeningFailFragment = new LotteryOpeningFailFragment();
        lotteryOpeningFailFragment.setArguments(bundle);
        lotteryOpeningFailFragment.setEventListener(new LotteryOpeningFailFragment.LotteryOpeningListener() {
            @Override
            public void openCardView(int userId) {
                showCardView(String.valueOf(userId));
            }
        });
        lotteryOpeningFailFragment.show(childFragmentManager,"openingOrFail");
    }

    /**
     * Joins the lottery with the current and original channel ids. On success a toast is shown
     * through the application context, so it works without the activity.
     */
    private void commandJoinLottery(String lotteryId){

        mModel.doKeyJoinLottery(getChannelId(), mBusinessManager.getOrignalChannelId(),
                lotteryId, mBusinessManager.getOrignalChannelId(),
                new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                handleResponse((ApiResponse<Object>)data);
            }

            public void handleResponse(ApiResponse<Object> resData) {
                super.onSuccessResponse(resData);
                Toast.makeText(MainApplication.getInstance(), "口令抽奖参与成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Identities below 10 are also labelled channel owner. Any number not listed, such as 15,
     * keeps the default guest label.
     */
    public String getIdentityName(int identity) {
        String identityName = "游客";
        switch (identity) {
            case 10: {
                identityName = "频道主";
                break;
            }
            case 20: {
                identityName = "频道总管";
                break;
            }
            case 30: {
                identityName = "全频道管理员";
                break;
            }
            case 40: {
                identityName = "子频道管理员";
                break;
            }
            case 50: {
                identityName = "二级子频道管理员";
                break;
            }
            case 60: {
                identityName = "会员";
                break;
            }
            case 70: {
                identityName = "嘉宾";
                break;
            }
            case 80: {
                identityName = "普通用户";
                break;
            }
            case 90: {
                identityName = "游客";
                break;
            }

        }

        return identity < 10 ? "频道主" : identityName;
    }

    /**
     * Maps seat views 0 to 8 to their positions. Any other id falls back to 0.
     */
    public int getSeatPosition(@IdRes int id) {
        switch (id) {
            case R.id.speaker0_cl:
                return 0;

            case R.id.speaker1_cl:
                return 1;

            case R.id.speaker2_cl:
                return 2;

            case R.id.speaker3_cl:
                return 3;

            case R.id.speaker4_cl:
                return 4;
            case R.id.speaker5_cl:
                return 5;
            case R.id.speaker6_cl:
                return 6;
            case R.id.speaker7_cl:
                return 7;
            case R.id.speaker8_cl:
                return 8;
        }

        return 0;
    }

}
