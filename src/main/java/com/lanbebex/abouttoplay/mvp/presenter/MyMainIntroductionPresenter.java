/*
 * Drives a user's profile page. It loads the profile, skill list, exchange rate and share info
 * through the model and AppDataManager, then pushes the results to the IMyProfileView through
 * fillData, showEmpty and showToast. For the order flow, a skill must first be chosen with
 * setOrderCareerInfo; createYWOrder or createYWOrder2 then keeps the server's order id in
 * mOrderId, payOrder pays that order, and doPayResult or jumpToApp clears it after success. Social
 * toggles (follow, block, mute, friend) read the "T"/"F" flags in the user's social bean and fall
 * back to FriendsManager when a flag is empty; after the server answers, both places are updated.
 * Voice introductions play through one shared MediaPlayer, a Timer polls the view, and sharing can
 * earn a free order.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.lanbebex.abouttoplay.constants.ApiConstants;
import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.PayBusiness;
import com.lanbebex.abouttoplay.business.ShareBusiness;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.ShareEntity;
import com.lanbebex.abouttoplay.entity.events.CouponInfoEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.MessageEvent;
import com.lanbebex.abouttoplay.entity.events.MyUserEvaluationEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshSocialNumbersEvent;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.events.VoiceIntroduceTimeEvent;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AttentionUserVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.activity.FreeOrderPlaymateItem;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationList;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.entity.vo.server.DispatchDetailInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MyMainIntroductionModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyMainIntroductionModel;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileView;
import com.lanbebex.abouttoplay.ui.activities.common.LoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.utils.sys.NetworkUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的主页Presenter
 */

public class MyMainIntroductionPresenter extends BasePresenter<IMyProfileView> {

    /**
     * Network gateway for every profile, order, social and share request; created once in the
     * constructor.
     */
    private IMyMainIntroductionModel mModel;
    /**
     * Profile of the viewed user, null until doQueryUserInfo succeeds; fillUserInfo runs right
     * after it is assigned and gives it a social bean, which setSocialStatus2 relies on.
     */
    private AccountInfoVo2 mUserInfo;
    /**
     * Local follow flag, set from FriendsManager in fillUserInfo and flipped in setSocialStatus
     * type 1; getAttentionStatus uses it when the social attention flag is empty.
     */
    private boolean mIsAttention;
    private int mUserId;
    /**
     * Guards showBrowsePeople so the browse-count toast is scheduled at most once per presenter.
     */
    private boolean mHasShowBrowseNumber;
    /**
     * Coupon lists cached per career id; a null value, like a missing key, makes
     * getCouponListByCareer fetch again when asked to query.
     */
    private HashMap<Integer, List<CouponItemVo>> careerCouponInfoHashMap = new HashMap<>();
    /**
     * Number of service units for the next paid order; resetOrderInfo sets it back to 1.
     */
    private int mOrderServiceNumber = 1;
    /**
     * Coupon picked for the next paid order; its coupon sn goes to doCreateYWOrder, or an empty sn
     * when null.
     */
    private CouponItemVo mOrderCouponItemVo;

    /**
     * Skill chosen for the next order; createYWOrder, createYWOrder2, playVoiceFile and isEight
     * all read it, and the two order methods call getCareerId on it without a null check.
     */
    private ScopeInfo mOrderCareerInfo;
    /**
     * Skill list with the main skill moved first by convertCommonItem; null until that query
     * returns a non-empty list.
     */
    private List<ScopeInfo> mScopesList;
    /**
     * Ratio between the balance and diamond money types, 1 until doQueryCoinExchangeRate answers.
     */
    private float mExchangeRate = 1;
    /**
     * 分页相关数据
     */
    private int mPage = 1;
    /**
     * Page size for evaluation paging; mPage moves by one per non-refresh query.
     */
    private int mPageSize = 15;
    /**
     * Server order id from the latest paid order creation; 0 means no order, and payOrder refuses
     * to run while it is 0.
     */
    private long mOrderId = 0;
    private PayBusiness mPayBusiness;

    /**
     * Polling timer owned by startTimer and stopTimer; only one runs because startTimer stops the
     * old one first.
     */
    private Timer mTimer;
    /**
     * Player shared by the voice-preview and audio-introduction paths; stopPlayVoice and release
     * free it and set it to null, so each path creates it again on demand.
     */
    private MediaPlayer mMediaPlayer;
    private long mPayDiamonds = 0; //支付的钻石个数
    private int mCareerId = 0; //查询评价用的技能ID

    // 分享
    private SharedInfoVo2 mShareInfo;
    /**
     * Last QQ share callback, kept in a field so getQQBaseUiListener can hand it out after
     * shareToQQ returns.
     */
    private QQBaseUiListener mQQBaseUiListener;
    /**
     * Home-page share data, filled by doQueryHomeSharedInfo and read by doShareHomePage and
     * convertHomeInfo.
     */
    private SharedInfoVo mHomeShareInfo;

    // 分享位置
    private static final String SHARE_POSITION = "profile";

    /**
     * Stores the viewed user id and creates the model and PayBusiness; the diamond balance is
     * requested early so isPay and isAmountRich have a value when the user reaches payment.
     */
    public MyMainIntroductionPresenter(IMyProfileView view, int userId) {
        super(view);
        mModel = new MyMainIntroductionModel();
        mUserId = userId;
        mPayBusiness = new PayBusiness();

        // 查询个人钻石账户 - 用于支付订单是否有效判断
        doQueryAccountMoney();
    }

    /**
     * Starts the four page queries; when the network is down it shows the empty view first but
     * still sends the queries, and a later doQueryUserInfo success hides it again.
     */
    @Override
    public void init() {
        if (!NetworkUtil.getNetworkConnectionStatus(MainApplication.getInstance())) {
            operationView.showEmpty(true, false);
        }
        doQueryUserInfo();
        doQueryUserScopesList();
        doQueryCoinExchangeRate();
        doQueryHomeSharedInfo();
    }

    /**
     * 查询用户
     */
    @SuppressLint("CheckResult")
    public void doQueryUserInfo() {
        // On success with a body, the profile is stored and rendered before the empty view is
        // hidden; a null body and a failure both show the empty view with its second flag true.
        AppDataManager.getInstance().doQueryUserInfo(mUserId, new OnResponseListener<AccountInfoVo2>() {
            @Override
            public void onSuccessResponse(AccountInfoVo2 response) {
                if (response != null) {
                    mUserInfo = response;

                    fillUserInfo();

                    operationView.showEmpty(false, false);
                } else {
                    operationView.showEmpty(true, true);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String status_info) {
                operationView.showEmpty(true, true);
            }
        });
    }

    /**
     * 查询用户技能列表
     */
    @SuppressLint("CheckResult")
    public void doQueryUserScopesList() {
        // The list goes to convertCommonItem; a null or empty list leaves mScopesList and the view
        // unchanged.
        mModel.doQueryUserScopesList(mUserId, new OnResponseListener<ApiResponse<List<ScopeInfo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<ScopeInfo>> response) {
                convertCommonItem(response.getData());
            }
        });
    }

    /**
     * 查询钻石与余额兑换比率
     */
    @SuppressLint("CheckResult")
    private void doQueryCoinExchangeRate() {
        // Balance is passed as the first money type and diamond as the second; the answer replaces
        // mExchangeRate.
        mModel.doQueryCoinExchangeRate(MoneyType.BALANCE.getValue(), MoneyType.DIAMOND.getValue(), new OnResponseListener<ApiResponse<CoinExchangeRateVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<CoinExchangeRateVo> response) {
                // mExchangeRate stays 1 until this response arrives; an order career already
                // filled by then is shown again at the answered rate.
                mExchangeRate = response.getData().getExchangeRatio();
                if (mOrderCareerInfo != null) {
                    operationView.fillData(mOrderCareerInfo);
                }
            }
        });
    }

    /**
     * 查询首页分享信息
     */
    @SuppressLint("CheckResult")
    public void doQueryHomeSharedInfo() {
        mModel.doQueryHomeShareInfo(mUserId, new OnResponseListener<ApiResponse<SharedInfoVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SharedInfoVo> response) {
                mHomeShareInfo = response.getData();
            }
        });
    }

    /**
     * Coupon lookup for one skill; the second argument is a tenth of mPayDiamonds by integer
     * division, so 95 diamonds sends 9. The result is cached under the career id and also posted
     * as a CouponInfoEvent.
     */
    public void doQueryAccountOrderAvailableCouponList(ScopeInfo info) {
        mModel.doQueryAccountOrderAvailableCouponList(info.getCareerId(), mPayDiamonds / 10, new OnResponseListener<ApiResponse<List<CouponItemVo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<CouponItemVo>> response) {
                // When CheckParamUtil rejects the data, nothing is cached or posted, so the career
                // entry stays absent or null and the next getCouponListByCareer with isQuery true
                // asks again.
                if (!CheckParamUtil.checkParam(response.getData())) {
                    return;
                }

                List<CouponItemVo> tempList = new ArrayList<>();

                // Both branches cache tempList, so a career with no coupons gets an empty list and
                // later lookups do not query again; the filled branch keeps only coupons whose
                // isCouldUse is true.
                if (response.getData() != null && response.getData().size() > 0) {
                    tempList.addAll(filterCouponList(response.getData()));
                    careerCouponInfoHashMap.put(info.getCareerId(), tempList);
                } else {
                    careerCouponInfoHashMap.put(info.getCareerId(), tempList);
                }

                // setCouponUi(false) marks the event for listeners; the same list object that was
                // cached is the one posted.
                CouponInfoEvent couponInfoEvent = new CouponInfoEvent(tempList, info.getCareerId());
                couponInfoEvent.setCouponUi(false);
                EventBus.getDefault().post(couponInfoEvent);
            }
        });
    }

    /**
     * Creates either a free order or a paid order for mOrderCareerInfo, which must be set
     * beforehand. mOrderId is cleared first, so a failed creation leaves payOrder with id 0.
     */
    @SuppressLint("CheckResult")
    public void createYWOrder(final Activity activity) {
        resetOrderId();
        if (hasFreeOrder()) { // 免单
            // A free order needs a bound mobile number; without one the user is sent to
            // PhoneBindActivity and no order is created.
            if (TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
                activity.startActivity(new Intent(activity, PhoneBindActivity.class));
                operationView.showToast("参与活动，请先绑定手机号哦！");
                return;
            } else {
                // 创建免单
                mModel.doCreateFreeOrder(mUserInfo.getUserChanceId(), mUserId, mOrderCareerInfo.getCareerId(), new OnResponseListener<ApiResponse<OrderDetailInfoVo>>() {
                    @Override
                    public void onSuccessResponse(ApiResponse<OrderDetailInfoVo> response) {
                        // 查询用户信息
                        doQueryUserInfo();
                        // After a free order is created, an empty RechargeOrderVo with pay way
                        // 90000 sends jumpToApp down its free-order branch, which closes the
                        // dialog and opens the chat.
                        jumpToApp(activity, new RechargeOrderVo(), 90000);
                    }

                    @Override
                    public void onMergeFailedResponse(int code, String status_info) {
                        // On failure the server's message is shown when present, the profile is
                        // reloaded so the chance flags refresh, and a DialogUtil passed to
                        // fillData closes the page.
                        operationView.showToast(TextUtils.isEmpty(status_info) ? "创建免单失败！" : status_info);
                        doQueryUserInfo();
                        operationView.fillData(new DialogUtil()); // 关闭页面
                    }
                });
            }
        } else { // 付费下单
            // Without a selected coupon an empty sn is sent; with one, its sn is turned into a
            // string.
            String couponSn = "";
            if (mOrderCouponItemVo != null) {
                couponSn = "" + mOrderCouponItemVo.getCouponSn();
            }

            mModel.doCreateYWOrder(mUserId, mOrderCareerInfo.getCareerId(), mOrderServiceNumber, couponSn, new OnResponseListener<ApiResponse<String>>() {
                @Override
                public void onSuccessResponse(ApiResponse<String> response) {
                    if (TextUtils.isEmpty(response.getData())) {
                        operationView.showToast("创建订单失败，请重试！");
                        return;
                    }
                    // The order id comes back as a decimal string; Long.valueOf throws on any
                    // non-numeric text, while the empty case is caught just above.
                    mOrderId = Long.valueOf(response.getData());
                    OrderMessageVo.OrderMessage vo = new OrderMessageVo.OrderMessage();
                    vo.setOrderId(mOrderId);
                    operationView.fillData(vo);

                    // The order id stays in mOrderId for payOrder, but the chosen skill, count and
                    // coupon are cleared so the next order starts fresh.
                    resetOrderInfo();
                }
            });
        }

        // Logged on every call, whichever branch ran and before any response arrives.
        StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_checkPay", "checkPay", "点击支付");
    }

    /**
     * Same paid-order creation as the else branch of createYWOrder, without the free-order check;
     * mOrderCareerInfo must be set beforehand.
     */
    @SuppressLint("CheckResult")
    public void createYWOrder2(final Activity activity) {
        resetOrderId();
        String couponSn = "";
        if (mOrderCouponItemVo != null) {
            couponSn = "" + mOrderCouponItemVo.getCouponSn();
        }

        mModel.doCreateYWOrder(mUserId, mOrderCareerInfo.getCareerId(), mOrderServiceNumber, couponSn, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                if (TextUtils.isEmpty(response.getData())) {
                    operationView.showToast("创建订单失败，请重试！");
                    return;
                }
                mOrderId = Long.valueOf(response.getData());
                OrderMessageVo.OrderMessage vo = new OrderMessageVo.OrderMessage();
                vo.setOrderId(mOrderId);
                operationView.fillData(vo);

                resetOrderInfo();
            }
        });
    }

    /**
     * Pays the order stored in mOrderId with the chosen way; the server's RechargeOrderVo goes to
     * jumpToApp, which starts the matching payment client.
     */
    public void payOrder(final Activity activity, final int payWay) {
        // Guards against paying before createYWOrder has stored an id, or after a success has
        // reset it.
        if (mOrderId == 0) {
            operationView.showToast("订单ID无效");
            return;
        }

        // 支付宝 - 10003   微信 - 10004
        String payWayValue = "钻石支付";
        // Only the statistics label depends on this mapping; any other payWay value is labelled as
        // diamond payment.
        if (payWay == 10003) {
            payWayValue = "支付宝支付";
        } else if (payWay == 10004) {
            payWayValue = "微信支付";
        }
        StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_choosePayType", "choosePayType", "选择支付类型(" + payWayValue + ")");

        mModel.doContinuePayOrder(mOrderId, payWay, new OnResponseListener<ApiResponse<RechargeOrderVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<RechargeOrderVo> response) {
                jumpToApp(activity, response.getData(), payWay);
            }
        });
    }

    /**
     * Toggles the block state. The current state comes from the social black flag when present,
     * otherwise from FriendsManager; the request asks for the opposite, and on success
     * setSocialStatus type 2 records it locally.
     */
    public void doBlackUser() {
        String balckStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            balckStatus = mUserInfo.getSocial().getBlackStatus();
        }

        // Without a loaded profile the account id is built as "online_" plus the numeric user id,
        // the same form used in the other social helpers.
        String accountId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;

        final boolean isBlack;
        // An empty flag means the server gave no block status, so the local contact store decides;
        // "T" means blocked, and any other non-empty value means not blocked.
        if (TextUtils.isEmpty(balckStatus)) {
            isBlack = FriendsManager.getInstance().isBlackUser(accountId);
        } else {
            isBlack = TextUtils.equals("T", balckStatus); // T - 拉黑
        }

        // isBlack is captured as final, so the success callback applies the toggle from the state
        // read at call time.
        mModel.doBlackUser(mUserId, !isBlack, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                setSocialStatus(2, !isBlack);

                RefreshSocialNumbersEvent refreshSocialNumbersEvent = new RefreshSocialNumbersEvent();
                EventBus.getDefault().post(refreshSocialNumbersEvent);
            }
        });
    }

    /**
     * Toggles follow. mIsAttention is read when the request is built and read again inside the
     * callback, so the stored value becomes the inverse of whatever the field holds when the
     * response arrives.
     */
    @SuppressLint("CheckResult")
    public void doAttentionTa() {
        mModel.doContactAttention(!mIsAttention, mUserId + "", new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // After the local flag changes, an empty MessageEvent makes the view refresh, the
                // follower count is requested again, and a RefreshSocialNumbersEvent is posted.
                setSocialStatus(1, !mIsAttention);

                MessageEvent msgEvent = new MessageEvent();
                operationView.fillData(msgEvent);
                doQueryAttentionNumber();
                RefreshSocialNumbersEvent refreshSocialNumbersEvent = new RefreshSocialNumbersEvent();
                EventBus.getDefault().post(refreshSocialNumbersEvent);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void doQueryAttentionNumber() {
        // A non-null result is shown and its followed count is copied into the logged-in account;
        // a null body changes nothing.
        mModel.doQueryAttentionNumber(mUserId, new OnResponseListener<ApiResponse<AttentionUserVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<AttentionUserVo> response) {
                if (response.getData() != null) {
                    operationView.fillData(response.getData());
                    MainApplication.getInstance().getAccount().setFollowedNum(response.getData().getFollowedCount());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void doApplyAddFriend() {
        // Sends a friend request with empty text; the friend flag is not changed here because the
        // other side must accept it.
        mModel.doApplyAddFriend(mUserId, "", new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showToast("已发送好友申请");
            }
        });
    }

    /**
     * On success the friend flag is set to "F", FriendsManager drops the contact, the view
     * refreshes, and listeners get a FriendChangedEvent and a RefreshSocialNumbersEvent.
     */
    public void doApplyDeleteFriend() {
        mModel.doApplyDeleteFriend(mUserId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                setSocialStatus(4, false);
                operationView.fillData(new MessageEvent()); // 更新界面
                operationView.showToast("好友已删除");

                // 转成AccountId
                List<String> accountIds = new ArrayList<>();
                // Listeners key friends by account id, built here as "online_" plus the user id.
                accountIds.add("online_" + mUserId);
                FriendChangedEvent friendChangedEvent = new FriendChangedEvent(accountIds, FriendChangedEvent.FriendStatus.DELETE);
                EventBus.getDefault().post(friendChangedEvent);

                RefreshSocialNumbersEvent refreshSocialNumbersEvent = new RefreshSocialNumbersEvent();
                EventBus.getDefault().post(refreshSocialNumbersEvent);
            }
        });
    }

    /**
     * 是否发送欢迎语设置
     */
    public void doCheckSendWelcomeText() {
        // Skipped for visitors who are not logged in.
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }

        // A listener built with false is passed, and its response is not handled here.
        mModel.doCheckWelcomeTextSettings(mUserId, new OnResponseListener<>(false));
    }

    /**
     * 更新人气
     */
    public void doPlaymatePopularityCount() {
        // Sends the popularity update with 0 as the second argument and a listener built with
        // false.
        mModel.doPlaymatePopularityCount(mUserId, 0, new OnResponseListener<>(false));
    }

    /**
     * Toggles message muting. The current state comes from the social msg flag, or from
     * FriendsManager when the flag is empty; the request asks for the opposite of that state.
     */
    public void doSetMessageNotify() {
        String msgStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            msgStatus = mUserInfo.getSocial().getMsgStatus();
        }

        String accountId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;

        final boolean isMuted;
        if (TextUtils.isEmpty(msgStatus)) {
            isMuted = FriendsManager.getInstance().isMuteUser(accountId);
        } else {
            isMuted = TextUtils.equals("T", msgStatus); // T - 消息免打扰
        }

        mModel.doSetMute(!isMuted, mUserId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                setSocialStatus(3, isMuted);
            }
        });
    }

    /**
     * Returns the profile's figure photos after setting status 1 on each non-null item; the list
     * itself is changed in place, not copied. Returns null before the profile loads.
     */
    public List<PhotoItemVo> getUserFigure() {
        if (mUserInfo == null) {
            return null;
        }

        // Assumes getUserFigure is non-null whenever the profile is loaded; a null list would
        // throw here.
        for (PhotoItemVo item : mUserInfo.getUserFigure()) {
            if (item == null) {
                continue;
            }
            item.setStatus(1);
        }

        return mUserInfo.getUserFigure();
    }

    /**
     * 是否正在语音简介播放
     */
    public boolean isAudioIntroducePlaying() {
        // False when no player exists, so it is safe to call before any playback.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 停止语音简介播放
     */
    public void stopPlay() {
        // Stop only applies while playing; reset then returns the player to its idle state so a
        // new data source can be set.
        if (isAudioIntroducePlaying()) {
            mMediaPlayer.stop();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    /**
     * Frees the shared player when the page goes away and turns off the audio animation; later
     * playback creates a new player.
     */
    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            operationView.showAudioIntroduceAnimation(null, false);
            mMediaPlayer = null;
        }
    }

    /**
     * Loads one page of evaluations for mCareerId; a pull-down refresh restarts at page 1, and any
     * other call moves to the next page before sending.
     */
    public void doQueryUserEvaluation(final boolean isPullDownRefresh) {
        if (isPullDownRefresh) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        mModel.doQueryUserEvaluation(mPage, mPageSize, mUserId, mCareerId + "", new OnResponseListener<ApiResponse<UserEvaluationList>>() {
            @Override
            public void onSuccessResponse(ApiResponse<UserEvaluationList> response) {
                // A null body becomes an empty UserEvaluationList so the view always receives an
                // event; the refresh flag tells the view whether to replace or append.
                MyUserEvaluationEvent myUserEvaluationEvent = new MyUserEvaluationEvent(response.getData() != null ? response.getData() : new UserEvaluationList());
                myUserEvaluationEvent.setRefresh(isPullDownRefresh);

                // When the page has no items, the list is set to an empty ArrayList so the view
                // never sees a null list.
                if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                    operationView.fillData(myUserEvaluationEvent);
                } else {
                    myUserEvaluationEvent.getUserEvaluationList().setList(new ArrayList<>());
                    operationView.fillData(myUserEvaluationEvent);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String status_info) {
                // On failure the view gets an empty list with total 0 and stopRefresh set, which
                // lets it end its refresh state.
                super.onMergeFailedResponse(code, status_info);

                UserEvaluationList userEvaluationList = new UserEvaluationList();
                userEvaluationList.setList(new ArrayList<>());
                userEvaluationList.setTotal(0);
                MyUserEvaluationEvent myUserEvaluationEvent = new MyUserEvaluationEvent(userEvaluationList);
                myUserEvaluationEvent.setStopRefresh(true);
                operationView.fillData(myUserEvaluationEvent);
            }
        });
    }

    /**
     * Passes the score to the caller's listener; failures are also reported through
     * onSuccessResponse, with null, so callers handle a single path.
     */
    public void doQueryUserEvaluationScore(final OnResponseListener<UserEvaluationScore> listener) {
        mModel.doQueryUserEvaluationScore(mUserId,  new OnResponseListener<ApiResponse<UserEvaluationScore>>() {
            @Override
            public void onSuccessResponse(ApiResponse<UserEvaluationScore> response) {
                listener.onSuccessResponse(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String status_info) {
                super.onMergeFailedResponse(code, status_info);

                // Null here means the score could not be loaded.
                listener.onSuccessResponse(null);
            }
        });
    }

    /**
     * Same pattern as doQueryUserEvaluationScore, scoped to mCareerId; failures give the listener
     * null.
     */
    public void doQueryUserCareerEvaluationScore(final OnResponseListener<DispatchDetailInfo> listener) {
        mModel.doQueryUserCareerEvaluationScore(mUserId, mCareerId, new OnResponseListener<ApiResponse<DispatchDetailInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<DispatchDetailInfo> response) {
                listener.onSuccessResponse(response.getData());
            }

            @Override
            public void onMergeFailedResponse(int code, String status_info) {
                super.onMergeFailedResponse(code, status_info);

                listener.onSuccessResponse(null);
            }
        });
    }

    /**
     * 分享完成 - 获取免单
     */
    @SuppressLint("CheckResult")
    private void doShareGetFreeOrder() {
        // Tells the server a share has been done. On success the local chance flag is set first so
        // the page redraws at once, then the full profile is loaded again.
        mModel.doShareGetFreeOrder(new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // Requires mUserInfo to be loaded; this runs after a share from a profile page
                // that already has it.
                mUserInfo.setUserHasChance("HAS_CHANCE"); //  分享后获得免单机会
                fillUserInfo();

                // 查询个人信息
                doQueryUserInfo();
            }
        });
    }

    /**
     * Fetches the free-order share info once; after it is cached, later calls do nothing.
     */
    public void doQueryShareFreeOrderInfo() {
        if (mShareInfo != null) {
            return;
        }
        mModel.doQueryShareFreeOrderInfo(new OnResponseListener<ApiResponse<SharedInfoVo2>>() {
            @Override
            public void onSuccessResponse(ApiResponse<SharedInfoVo2> response) {
                mShareInfo = response.getData();
            }
        });
    }

    /**
     * Reacts only to a successful share (state code 200) from this page, matched by the position
     * that convert writes into the ShareEntity.
     */
    public void doShareSuccess(ShareResultEvent event) {
        if (event.getStateCode() != 200) {
            return;
        }

        if (TextUtils.equals(event.getPosition(), SHARE_POSITION)) {
            doShareGetFreeOrder(); // 调用分享接口
        }
    }

    public int getCareerId() {
        return mCareerId;
    }

    public void setCareerId(int careerId) {
        this.mCareerId = careerId;
    }

    /**
     * Returns the cached coupon list for a skill, or null when nothing is cached yet; with isQuery
     * true a null also starts a fetch, whose result arrives later as a CouponInfoEvent.
     */
    public List<CouponItemVo> getCouponListByCareer(ScopeInfo info, boolean isQuery) {
        // A null from the map covers both an absent key and an entry cleared by setOrderCareerInfo
        // or refreshCouponNull.
        List<CouponItemVo> tempList = careerCouponInfoHashMap.get(info.getCareerId());
        if (tempList != null) {
            return tempList;
        } else {
            if (isQuery) {
                doQueryAccountOrderAvailableCouponList(info);
            }

            return null;
        }
    }

    /**
     * Polls the view with a MyShowInfoVo on the Timer's own background thread: first after 3000
     * ms, then every 4000 ms until stopTimer.
     */
    public void startTimer() {
        stopTimer();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                operationView.fillData(new MyShowInfoVo());
            }
        }, 3000, 4000); // 3s开始，4s轮训一次
    }

    /**
     * Returns the label for the block action: "解除黑名单" when the user is blocked, otherwise "拉黑".
     * The social flag decides, and FriendsManager decides when the flag is empty.
     */
    public String getBlackStatus() {
        String balckStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            balckStatus = mUserInfo.getSocial().getBlackStatus();
        }

        String result;

        // The account id is resolved only in this fallback branch, since the flag branch does not
        // need it.
        if (TextUtils.isEmpty(balckStatus)) {
            String accountId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;

            boolean isBalck = FriendsManager.getInstance().isBlackUser(accountId);
            result = isBalck ? "解除黑名单" : "拉黑";
        } else {
            result = TextUtils.equals("T", balckStatus) ? "解除黑名单" : "拉黑"; // T - 拉黑
        }

        return result;
    }

    /**
     * Friend label from the social flag, falling back to FriendsManager.existFriend by numeric
     * user id when the flag is empty.
     */
    public String getFriendStatus() {
        String friendStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getFriendStatus();
        }

        String result;

        if (TextUtils.isEmpty(friendStatus)) {
            FriendContact friendContact = FriendsManager.getInstance().existFriend(mUserId);
            result = friendContact != null ? "删除好友" : "添加好友";
        } else {
            result = TextUtils.equals("T", friendStatus) ? "删除好友" : "添加好友"; // T - 好友
        }
        return result;
    }

    /**
     * Mute label from the social msg flag, falling back to FriendsManager.isMuteUser when it is
     * empty.
     */
    public String getMessageDisturbStatus() {
        String msgStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            msgStatus = mUserInfo.getSocial().getMsgStatus();
        }

        String result;

        if (TextUtils.isEmpty(msgStatus)) {
            String accountId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;

            boolean isMuted = FriendsManager.getInstance().isMuteUser(accountId);
            result = isMuted ? "解除免打扰" : "消息免打扰";
        } else {
            result = TextUtils.equals("T", msgStatus) ? "解除免打扰" : "消息免打扰"; // T - 消息免打扰
        }

        return result;
    }

    /**
     * Follow label; unlike the other status getters, its fallback is the presenter's own
     * mIsAttention and not FriendsManager.
     */
    public String getAttentionStatus() {
        String attentionStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            attentionStatus = mUserInfo.getSocial().getAttentionStatus();
        }

        String result;
        // Example: a loaded profile with attention flag "T" gives "取消关注"; a null profile with
        // mIsAttention false gives "关注".
        if (TextUtils.isEmpty(attentionStatus)) {
            result = mIsAttention ? "取消关注" : "关注";
        } else {
            result = TextUtils.equals("T", attentionStatus) ? "取消关注" : "关注";
        }

        return result;
    }

    /**
     * Safe to call with no timer running; the field is cleared in both cases so startTimer always
     * creates a new one.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    public boolean isAttention() {
        return mIsAttention;
    }

    /**
     * Only an explicit "T" counts as a friend, with no FriendsManager fallback, so the result is
     * false before the profile loads.
     */
    public boolean isFriend() {
        String friendStatus = "";
        if (mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getFriendStatus();
        }

        return !TextUtils.isEmpty(friendStatus) && TextUtils.equals("T", friendStatus); // T - 好友
    }

    public void setIsAttention(boolean isAttention) {
        mIsAttention = isAttention;
    }

    /**
     * Prepares the loaded profile for display. It builds a social bean from FriendsManager when
     * the server sent none, then assembles the media carousel sent to the view.
     */
    private void fillUserInfo() {
        if (mUserInfo == null) {
            return;
        }

        // A server-provided social bean is kept as is and mIsAttention is not touched; only a
        // missing bean is filled from the local contact store, giving each flag "T" or "F".
        if (mUserInfo.getSocial() == null) {
            AccountInfoVo2.SocialBean social = new AccountInfoVo2.SocialBean();
            mUserInfo.setSocial(social);

            mIsAttention = FriendsManager.getInstance().isExistContact(mUserInfo.getAccountId());
            mUserInfo.getSocial().setAttentionStatus(mIsAttention ? "T" : "F"); // T - 关注

            boolean isBlack = FriendsManager.getInstance().isBlackUser(mUserInfo.getAccountId());
            mUserInfo.getSocial().setBlackStatus(isBlack ? "T" : "F"); // T - 拉黑

            boolean isMuted = FriendsManager.getInstance().isMuteUser(mUserInfo.getAccountId());
            mUserInfo.getSocial().setMsgStatus(isMuted ? "T" : "F"); // T - 消息免打扰

            FriendContact friendContact = FriendsManager.getInstance().existFriend(mUserId);
            mUserInfo.getSocial().setFriendStatus(friendContact != null ? "T" : "F"); // T - 好友
        }

        // Carousel order: show image first, then each cover photo; a video, if any, is added to
        // the front next.
        List<MyShowInfoVo> myShowInfoVoList = new ArrayList<>();
        if (!TextUtils.isEmpty(mUserInfo.getShowImage())) {
            myShowInfoVoList.add(new MyShowInfoVo(mUserInfo.getShowImage(), "", "image"));
        }

        // 形象照
        List<PhotoItemVo> userCoverList = mUserInfo.getUserCover();
        if (userCoverList != null && userCoverList.size() > 0) {
            for (PhotoItemVo item : userCoverList) {
                myShowInfoVoList.add(new MyShowInfoVo(item.getImage_path(), "", "image"));
            }
        }

        // 视频
        String videoPath = "";
        PhotoItemVo showVideo = mUserInfo.getShowVideo();
        if (showVideo != null && !TextUtils.isEmpty(showVideo.getImage_path())) {
            videoPath = showVideo.getImage_path();
        }

        // With a video, the first image becomes its cover and is removed from the list, so the
        // video takes its place. Example: show image plus 2 covers plus a video gives video (with
        // the show image as cover) and 2 covers.
        if (!TextUtils.isEmpty(videoPath)) {
            String videoUrl = getVideoUrl(videoPath);
            String coverPath = "";

            // 视频用第一张图作封面并放在首位
            if (myShowInfoVoList.size() > 0) {
                // With no images the video keeps an empty cover path.
                coverPath = myShowInfoVoList.get(0).getCoverUrl();
                myShowInfoVoList.remove(myShowInfoVoList.get(0));
            }

            myShowInfoVoList.add(0, new MyShowInfoVo(coverPath, videoUrl, "video"));
        }

        // 最多展示5项
        if (myShowInfoVoList.size() > 5) {
            // subList is a view over the first 5 items; example: show image, 5 covers and a video
            // give 6 items, and the view gets 5.
            List<MyShowInfoVo> subList = myShowInfoVoList.subList(0, 5);
            operationView.fillData(subList);
        } else {
            operationView.fillData(myShowInfoVoList);
        }
    }

    public AccountInfoVo2 getUserInfo() {
        return mUserInfo;
    }

    public int getUserId() {
        return mUserId;
    }

    /**
     * 标记已选中的抵扣券
     */
    public void setCouponSelectedItem(List<CouponItemVo> couponList) {
        // Marks the item whose coupon id equals the selected coupon and unmarks the rest; with no
        // selected coupon the list is left unchanged.
        if (couponList == null || couponList.size() <= 0) {
            return;
        }

        // Coupon ids are compared with ==, matching by value.
        if (mOrderCouponItemVo != null) {
            for (CouponItemVo item : couponList) {
                if (item.getCouponId() == mOrderCouponItemVo.getCouponId()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    /**
     * Linear search of the loaded skills by career id; null when the list is not loaded or has no
     * match.
     */
    public ScopeInfo findCareerInfo(int careerId) {
        if (mScopesList == null) {
            return null;
        }

        for (ScopeInfo item : mScopesList) {
            if (careerId == item.getCareerId()) {
                return item;
            }
        }

        return null;
    }

    /**
     * Handles the payment client's result for the current order. On success it clears mOrderId,
     * closes the page, opens the chat with the player and reloads account info; other results only
     * toast.
     */
    public void doPayResult(Activity activity, PayResultEvent event) {
        // The Alipay result text is parsed by PayResultVo, and only its resultStatus is inspected.
        if (event.getPayWay() == 10003) { // 阿里支付处理
            PayResultVo payResultVo = new PayResultVo(event.getPayResult());
            String resultStatus = payResultVo.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                finishOrder(mOrderId, 10003);
                resetOrderId();
                operationView.fillData(new DialogUtil()); // 关闭页面
                jump2P2pChat(activity);
                StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_donePay", "donePay", "完成支付-支付宝");
                AppDataManager.getInstance().doQueryAccountInfo(false); // 查询个人信息
            } else {
                if (TextUtils.equals(resultStatus, "8000")) { // 支付结果确认中
                    operationView.showToast("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")) { // 取消支付
                    operationView.showToast("支付取消");
                } else {
                    operationView.showToast("支付失败");
                    StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_donePay", "failPay", "支付失败-支付宝");
                }
            }
        } else if (event.getPayWay() == 10004) {
            // For WeChat a result code of 1 is treated as success; otherwise the message carried
            // by the event is shown as is.
            if (event.getPayResultCode() == 1) {
                finishOrder(mOrderId, 10004);
                resetOrderId();
                operationView.fillData(new DialogUtil()); // 关闭页面
                jump2P2pChat(activity);
                StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_donePay", "donePay", "完成支付-微信");
                AppDataManager.getInstance().doQueryAccountInfo(false); // 查询个人信息
            } else {
                operationView.showToast(event.getPayResult());
                StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_donePay", "failPay", "支付失败-微信");
            }
        }
    }

    public List<ScopeInfo> getScopesList() {
        return mScopesList;
    }

    public SharedInfoVo getHomeShareInfo() {
        return mHomeShareInfo;
    }

    public void sendFreeOrderEvent(Activity activity, PayResultEvent event) {
        if (event.getPayWay() == 10003) { // 阿里支付处理
            PayResultVo payResultVo = new PayResultVo(event.getPayResult());
            String resultStatus = payResultVo.getResultStatus();
            // resultStatus 为“9000”代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
            } else {
                if (TextUtils.equals(resultStatus, "8000")) { // 支付结果确认中
                } else if (TextUtils.equals(resultStatus, "6001")) { // 取消支付
                } else {
                }
            }
        } else if (event.getPayWay() == 10004) {
            if (event.getPayResultCode() == 1) {

            } else {
            }
        }
    }

    /**
     * Plays the voice sample of the order skill. Any earlier preview player is released first, so
     * startVoiceFile always gets a new player.
     */
    public void playVoiceFile(Context context) {
        // 停止已经播放的预览文件
        stopPlayVoice();

        if (mOrderCareerInfo == null || TextUtils.isEmpty(mOrderCareerInfo.getPlayerVoice())) {
            operationView.showToast("音频地址无效");
            return;
        }

        // A relative path is expanded to a full URL by getVideoUrl; an empty result means no URL
        // could be built.
        String videoUrl = getVideoUrl(mOrderCareerInfo.getPlayerVoice());
        if (TextUtils.isEmpty(videoUrl)) {
            operationView.showToast("语音文件地址存在问题");
            return;
        }

        // The toast appears before preparation starts; playback begins only when onPrepared fires.
        operationView.showToast("正在读取文件");
        startVoiceFile(context, videoUrl);
    }

    public int getOrderServiceNumber() {
        return mOrderServiceNumber;
    }

    public void setOrderServiceNumber(int orderServiceNumber) {
        mOrderServiceNumber = orderServiceNumber;
    }

    public CouponItemVo getOrderCouponItemVo() {
        return mOrderCouponItemVo;
    }

    public void setOrderCouponItemVo(CouponItemVo orderCouponItemVo) {
        this.mOrderCouponItemVo = orderCouponItemVo;
    }

    public ScopeInfo getOrderCareerInfo() {
        return mOrderCareerInfo;
    }

    /**
     * Choosing a skill also clears its cached coupons so they are fetched again; null clears the
     * choice without touching the cache.
     */
    public void setOrderCareerInfo(ScopeInfo orderCareerInfo) {
        this.mOrderCareerInfo = orderCareerInfo;
        if (this.mOrderCareerInfo != null) {
            // Storing null, not removing the key, still makes getCouponListByCareer treat the
            // skill as uncached.
            careerCouponInfoHashMap.put(orderCareerInfo.getCareerId(), null);
        }
    }

    /**
     * Clears the order selection; the coupon cache keeps its entries because
     * setOrderCareerInfo(null) skips the map.
     */
    public void resetOrderInfo() {
        setOrderCareerInfo(null);
        setOrderServiceNumber(1);
        setOrderCouponItemVo(null);
    }

    /**
     * Forces the chosen skill's coupons to be fetched again on the next query lookup.
     */
    public void refreshCouponNull() {
        if (mOrderCareerInfo != null) {
            careerCouponInfoHashMap.put(mOrderCareerInfo.getCareerId(), null);
        }
    }

    /**
     * @param info
     * @return 0, 不可选；1, 选择
     */
    public int getCouponType(ScopeInfo info) {
        // Reads only the cache (no query); an uncached skill, or one with an empty list, gives 0.
        List<CouponItemVo> couponList = getCouponListByCareer(info, false);
        if (couponList != null && couponList.size() > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Example: type 1 with 3 cached coupons gives "你有3张抵扣券可以使用"; type 0 or any other value gives
     * the no-coupon text.
     */
    public String getCouponText(int couponType, ScopeInfo info) {
        String result;
        if (couponType == 0) {
            result = "暂无可使用抵扣券";
        } else if (couponType == 1) {
            List<CouponItemVo> couponList = getCouponListByCareer(info, false);
            result = "你有" + (couponList != null ? couponList.size() : 0) + "张抵扣券可以使用";
        } else {
            result = "暂无可使用抵扣券";
        }
        return result;
    }

    public float getExchangeRate() {
        return mExchangeRate;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Branches on the payment way. 10003 and 10004 hand off to the payment clients, and 90000
     * finishes a free order locally; any other value only shows a toast.
     */
    private void jumpToApp(Activity activity, RechargeOrderVo rechargeOrderVo, int payWay) {
        if (payWay == 10003) { // 支付宝
            // Alipay only needs the server's signed order string.
            mPayBusiness.doAliPay(activity, rechargeOrderVo.getSign());
        } else if (payWay == 10004) { // 微信
            // WeChat pay stops here, with only a toast, when the client is not installed.
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }
            mPayBusiness.doWxPay(rechargeOrderVo);
        } else if (payWay == 90000) { // 免单
            // For a free order everything happens locally: clear the order id, close the page,
            // open the chat, zero mPayDiamonds and send a FreeOrderPlaymateItem to the view.
            resetOrderId(); // 重置订单数据
            operationView.fillData(new DialogUtil()); // 关闭页面
            jump2P2pChat(activity);
            operationView.showToast("支付成功，请等待玩伴接单！");
            StatisticalUtil.onEvent(MainApplication.getInstance(), "personalPage_donePay", "donePay", "完成支付-钻石");

            mPayDiamonds = 0;
            operationView.fillData(new FreeOrderPlaymateItem());
            AppDataManager.getInstance().doQueryAccountInfo(false); // 查询个人信息
        } else {
            operationView.showToast("不支持该支付方式");
        }
    }

    /**
     * True only when the loaded profile's user type is exactly "PLAYER".
     */
    public boolean isPlayer() {
        String userType = "";
        if (mUserInfo != null) {
            userType = mUserInfo.getUserType();
        }

        return !TextUtils.isEmpty(userType) && "PLAYER".equals(userType);
    }

    /**
     * Returns the first level entry whose type equals levelType, or null when the profile or its
     * level list is missing.
     */
    public AccountInfoVo2.LevelInfoDTO getLevelInfo(String levelType) {
        if (mUserInfo != null && CheckParamUtil.checkParam(mUserInfo.getLevelInfoList())) {
            for (AccountInfoVo2.LevelInfoDTO item : mUserInfo.getLevelInfoList()) {
                if (TextUtils.equals(item.getLevelType(), levelType)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Called before each creation and after each successful payment, so a stale id is never paid
     * twice.
     */
    public void resetOrderId() {
        mOrderId = 0;
    }

    public void finishOrder(long orderId, int payWay) {
    }

    /**
     * Moves the first skill flagged "T" as main to the front of the list, keeping the order of the
     * rest, then stores and shows it. Example: [A, B(main), C] becomes [B, A, C].
     */
    private void convertCommonItem(List<ScopeInfo> scopeInfoList) {
        if (scopeInfoList == null || scopeInfoList.size() == 0) {
            return;
        }

        ScopeInfo firstItem = null;
        for (ScopeInfo item : scopeInfoList) {
            if (TextUtils.equals("T", item.getIsMain())) {
                firstItem = item;
                break;
            }
        }

        if (firstItem != null) {
            scopeInfoList.remove(firstItem);
            scopeInfoList.add(0, firstItem); // 主技能放在第一位
        }

        // The server's list object is stored and changed in place, not copied.
        mScopesList = scopeInfoList;
        operationView.fillData(mScopesList);
    }

    /**
     * Releases, not just stops, so the next playback builds a new player with no old data source.
     */
    public void stopPlayVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Diamond cost of the pending order; isAmountRich compares it with the balance, and the coupon
     * query divides it by 10.
     */
    public void setPayDiamonds(long payDiamonds) {
        mPayDiamonds = payDiamonds;
    }

    public long getPayDiamonds() {
        return mPayDiamonds;
    }

    /**
     * Lazily creates the player, refuses to start a second stream while one plays, and starts
     * playback only after asynchronous preparation completes.
     */
    private void startVoiceFile(Context context, String videoUrl) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }

        // Reached only with a player that is still playing, since playVoiceFile releases the old
        // one first.
        if (mMediaPlayer.isPlaying()) {
            operationView.showToast("正在播放中,请稍候");
            return;
        }

        // setDataSource throws IOException for a bad source; the catch stops the player and
        // reports the problem.
        try {
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    operationView.showToast("音频文件播放失败");
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.stop();
            operationView.showToast("音频文件存在问题");
        }
    }

    /**
     * Turns a stored media path into a playable URL: http and https URLs pass through; relative
     * paths get the static-access prefix, or ApiConstants.ROOT_IMAGE_BASE_URL plus "/" when that
     * prefix is not loaded yet. Empty input gives "".
     */
    public static String getVideoUrl(String videoUrl) {
        String result = "";
        if (TextUtils.isEmpty(videoUrl)) {
            return result;
        }

        // 判断是否https、http开头 - 是则可直接播放
        if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
            result = videoUrl;
        } else {
            // 需要转换处理
            if (AppDataManager.getInstance().getHtmlVo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo())) {
                // No separator is added here, so the prefix must carry its own trailing slash if
                // the path has none.
                result = AppDataManager.getInstance().getHtmlVo().getStaticAccessInfo() + videoUrl;
            } else {
                // Requests the HTML config so later calls can use the static prefix; this call
                // still returns the fallback URL.
                AppDataManager.getInstance().doQueryHtml();
                result = ApiConstants.ROOT_IMAGE_BASE_URL + "/" + videoUrl;
            }
        }

        return result;
    }

    /**
     * Skips silently when the skill has no usable voice path.
     */
    public void playAudioIntroduce(ScopeInfo info) {
        String videoUrl = getVideoUrl(info.getPlayerVoice());
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        playAudioIntroduceFile(info, videoUrl);
    }

    /**
     * Plays a skill's voice introduction on the shared player and keeps the skill's playing flag
     * and the view's animation in step with the player's callbacks.
     */
    private void playAudioIntroduceFile(final ScopeInfo info, String videoUrl) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // The player is reset before the new source is set, because setDataSource only works on an
        // idle player.
        stopPlay();

        try {
            // The flag is cleared during preparation and set again only in onPrepared.
            info.setPlaying(false);
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    info.setPlaying(true);

                    // A stored length of "0", an empty one, or one that parses to 0 means unknown;
                    // the player's duration in ms is rounded to seconds, e.g. 12600 ms becomes
                    // 13.1 and then 13.
                    int time = 0;
                    if (!TextUtils.isEmpty(info.getVoiceIntroduceLength())) {
                        time = Float.valueOf(info.getVoiceIntroduceLength()).intValue();
                    }

                    if (time == 0) {
                        double f = (float) mMediaPlayer.getDuration() / 1000.0;
                        info.setVoiceIntroduceLength("" + (int) (f + 0.5));
                    }

                    // The skill is handed to the animation only when its length was just
                    // calculated, so the view can show the new value; otherwise null is passed.
                    ScopeInfo tagInfo = null;
                    if (time == 0) {
                        tagInfo = info;
                    }

                    operationView.showAudioIntroduceAnimation(tagInfo, true);
                }
            });

            // On completion the animation stops and the skill is marked as not playing.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    operationView.showAudioIntroduceAnimation(null, false);
                    info.setPlaying(false);
                }
            });

            // Returning false lets MediaPlayer also call the completion listener after this error
            // handler.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    operationView.showToast("音频文件播放失败");
                    info.setPlaying(false);
                    operationView.showAudioIntroduceAnimation(info, false);
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            stopPlay();
            operationView.showToast("音频文件存在问题");
        }
    }

    // activeTime 格式为 yyyy-MM-dd HH:mm:ss
    public static String getActiveTime(String activeTime) {
        // Returns "" for empty or invalid input; otherwise it compares the day, hour and minute
        // fields with the current time to build a short activity label.
        if (TextUtils.isEmpty(activeTime)) {
            return "";
        }

        if (!CommonUtil.isValidDate(activeTime)) {
            return "";
        }

        // Both strings share the yyyy-MM-dd HH:mm:ss layout, so the substrings below pick out day
        // (8-10), hour (11-13) and minute (14-16).
        Date date = new Date();
        String dateString = format(date, "yyyy-MM-dd HH:mm:ss");

        String result = "";
        // The detailed field comparison runs only when CommonUtil.diffDay2 gives 0 or less; a
        // result of exactly 2 gives the days label, and any other value gives "".
        int days = CommonUtil.diffDay2(dateString, activeTime);
        if (days <= 0) {
            String currentDay = dateString.substring(8, 10);
            String currentHour = dateString.substring(11, 13);
            String currentMinute = dateString.substring(14, 16);

            String serverDay = activeTime.substring(8, 10);
            String serverHour = activeTime.substring(11, 13);
            String serverMinute = activeTime.substring(14, 16);

            // temp adds 24 hours when the active time falls on the previous calendar day, so hour
            // differences can span midnight.
            int temp = 0;
            // 以天算小时
            if (!TextUtils.isEmpty(currentDay) && !TextUtils.isEmpty(serverDay)) {
                int currentDay2 = Integer.valueOf(currentDay);
                int minus = currentDay2 - Integer.valueOf(serverDay);

                // Same day keeps temp 0; a day difference of exactly 2 returns "2天之前活跃"; any other
                // difference returns "忙碌".
                if (minus == 0) { // 当前天数与服务器时间同一天

                } else if (minus == 1) {
                    temp = 24;
                } else if (minus > 1 && minus <= 2) { // 2天前
                    return minus + "天之前活跃";
                } else { // > 2天前
                    return "忙碌";
                }
            }

            if (!TextUtils.isEmpty(currentHour) && !TextUtils.isEmpty(serverHour)) {
                int currentHour2 = Integer.valueOf(currentHour);
                // Example: previous day at hour 20 with current hour 2 gives 2 - 20 + 24 = 6, so
                // "6小时之前活跃".
                int minus = currentHour2 - Integer.valueOf(serverHour) + temp;

                // When the hour gap is 0 or less, minutes decide; e.g. current minute 20 and
                // active minute 5 give "15分钟之前活跃", a gap of 0 shows 1, and a gap over 30 gives "".
                if (minus <= 0) { // 计算分钟
                    int currentMinute2 = Integer.valueOf(currentMinute);
                    int minus2 = currentMinute2 - Integer.valueOf(serverMinute);

                    if (minus2 <= 30) { // 30分钟以内
                        result = (minus2 == 0 ? 1 : minus2) + "分钟之前活跃";
                    } else { // > 30分钟
                        result = "";
                    }
                } else if (minus > 0 && minus <= 4) { // 4小时以内 - 刚刚在线
                    result = "刚刚活跃";
                } else if (minus > 4 && minus <= 24) { // 多少小时之前
                    result = minus + "小时之前活跃";
                } else { // >24小时 计算天数
                    // The hour gap is more than 24 here, and dividing by 24 turns it into whole
                    // days.
                    int hours = minus / 24;
                    if (hours > 1 && hours <= 2) { // 2天前
                        return hours + "天前活跃";
                    } else { // > 2天前
                        return "忙碌";
                    }
                }
            } else {
                result = "";
            }
        } else if (days > 1 && days <= 2) {
            result = days + "天前活跃";
        }

        return result;
    }

    /**
     * Formats with a new SimpleDateFormat on each call, using the default locale and time zone.
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public void getOrSeeFreeOrder(Activity activity) {
        // 有机会并且没有点击分享去按钮时，点击才能弹出分享信息
        if (TextUtils.equals("HAS_CHANCE", mUserInfo.getPlaymateHasChance()) && TextUtils.equals("NO_SHARED", mUserInfo.getUserHasChance())) {
            // Reached when the player has a free-order chance and the user has not shared yet; a
            // logged-out user is sent to login first.
            if (!MainApplication.getInstance().isLogined()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }

            // The first click only loads the share info, so the share panel shows on a later click
            // once mShareInfo is cached.
            if (mShareInfo == null) {
                doQueryShareFreeOrderInfo();
            } else {
                operationView.fillData(mShareInfo); // 展示分享信息
            }
        } else if (TextUtils.equals("USED_CHANCE", mUserInfo.getPlaymateHasChance()) && AppDataManager.getInstance().getHtmlVo() != null
                && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getFreeActivityInfo())) {
            // Once the chance has been used, the free-activity page opens, but only if the HTML
            // config holds its URL.
            WebPageActivity.startActivity(activity, "每日一单，免费约玩", AppDataManager.getInstance().getHtmlVo().getFreeActivityInfo());
        }
    }

    /**
     * Shares the free-order page. A missing link triggers a new fetch and asks the user to retry;
     * the three shareTo values "wx_friends", "wx_friend" and "qq" are handled, and any other value
     * does nothing.
     */
    public void doShare(Activity activity, String shareTo) {
        if (mShareInfo == null || TextUtils.isEmpty(mShareInfo.getLink())) {
            operationView.showToast("正在获取分享地址，请重试");
            doQueryShareFreeOrderInfo();
            return;
        }

        // Both WeChat targets need the client installed, and pass the share target through to
        // WXManager unchanged.
        if ("wx_friends".equals(shareTo)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert(shareTo));
        } else if ("wx_friend".equals(shareTo)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert(shareTo));
        } else if ("qq".equals(shareTo)) {
            ShareBusiness shareBusiness = new ShareBusiness();
            // QQ completion claims the free order directly; for WeChat, the ShareResultEvent goes
            // through doShareSuccess instead.
            mQQBaseUiListener = new QQBaseUiListener() {
                @Override
                protected void doComplete(Object o) {
                    doShareGetFreeOrder(); // 调用分享接口
                }

                @Override
                public void onError(UiError uiError) {
                    operationView.showToast("分享失败");
                }

                @Override
                public void onCancel() {
                    operationView.showToast("分享取消");
                }
            };
            shareBusiness.shareToQQ(activity, convert(shareTo), mQQBaseUiListener);
        }
    }

    /**
     * 分享首页
     */
    public void doShareHomePage(Activity activity, String shareTo) {
        // Same flow as doShare but with the home-page share info, and convertHomeInfo sets no
        // share position.
        if (mHomeShareInfo == null || TextUtils.isEmpty(mHomeShareInfo.getLink())) {
            operationView.showToast("正在获取分享地址，请重试");
            doQueryHomeSharedInfo();
            return;
        }

        if ("wx_friends".equals(shareTo)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convertHomeInfo(shareTo));
        } else if ("wx_friend".equals(shareTo)) {
            if (!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convertHomeInfo(shareTo));
        } else if ("qq".equals(shareTo)) {
            ShareBusiness shareBusiness = new ShareBusiness();
            // This QQ completion also calls doShareGetFreeOrder, as doShare does.
            mQQBaseUiListener = new QQBaseUiListener() {
                @Override
                protected void doComplete(Object o) {
                    doShareGetFreeOrder(); // 调用分享接口
                }

                @Override
                public void onError(UiError uiError) {
                    operationView.showToast("分享失败");
                }

                @Override
                public void onCancel() {
                    operationView.showToast("分享取消");
                }
            };
            shareBusiness.shareToQQ(activity, convertHomeInfo(shareTo), mQQBaseUiListener);
        }
    }

    /**
     * Returns the listener from the latest QQ share, or null when none has been started.
     */
    public QQBaseUiListener getQQBaseUiListener() {
        return mQQBaseUiListener;
    }

    /**
     * Both the viewer and the player must hold "HAS_CHANCE"; createYWOrder uses this to pick the
     * free-order path.
     */
    public boolean hasFreeOrder() {
        if (mUserInfo == null) {
            return false;
        }

        return TextUtils.equals("HAS_CHANCE", mUserInfo.getUserHasChance()) && TextUtils.equals("HAS_CHANCE", mUserInfo.getPlaymateHasChance());
    }

    /**
     * True only when an order skill is chosen and its isEight value equals 1.
     */
    public boolean isEight() {
        if (mOrderCareerInfo != null) {
            return mOrderCareerInfo.getIsEight() == 1;
        }

        return false;
    }

    /**
     * 付款成功，跳转聊天界面
     */
    private void jump2P2pChat(Activity activity) {
        // Falls back to "online_" plus the user id and a placeholder nickname when the profile is
        // not loaded.
        String userId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;
        String nickname = mUserInfo != null ? mUserInfo.getNickname() : "用户ID:" + mUserId;
        Context context = MainApplication.getInstance().getApplicationContext();

        // Two local tip messages are added to the conversation before the chat screen opens, so
        // they show when it loads.
        MessageHelper
                .getInstance()
                .onCreateTipMessage(
                        userId,
                        context.getString(R.string.server_booking_title)
                        , false);

        MessageHelper
                .getInstance()
                .onCreateTipMessage(
                        userId,
                        String.format(context.getString(R.string.server_booking_pay_orders_tip), nickname)
                        , false);

        // Opened with the activity passed in from the payment flow.
        P2PMessageActivity.startActivity(activity, userId, null);
    }

    /**
     * Removes coupons that cannot be used from the given list in place and returns that same list;
     * null items are skipped and stay in it, and null input gives a new empty list.
     */
    private List<CouponItemVo> filterCouponList(List<CouponItemVo> couponItemVoList) {
        if (couponItemVoList == null) {
            return new ArrayList<>();
        }

        // Unusable items are collected first and removed afterwards, because removing while
        // iterating would throw ConcurrentModificationException.
        List<CouponItemVo> invalidCouponList = new ArrayList<>();
        for (CouponItemVo item : couponItemVoList) {
            if (item == null) {
                continue;
            }
            if (!item.isCouldUse()) {
                invalidCouponList.add(item);
            }
        }

        if (invalidCouponList.size() > 0) {
            couponItemVoList.removeAll(invalidCouponList);
        }

        return couponItemVoList;
    }

    /**
     * Records a confirmed social change: type 1 follow, 2 block, 3 mute, 4 friend. It updates the
     * profile's social flags through setSocialStatus2, then mirrors the change into mIsAttention
     * or FriendsManager.
     */
    private void setSocialStatus(int type, boolean isContact) {
        //  1-关注；2-拉黑；3-消息免打扰；4-好友
        if (mUserInfo == null) {
            XLog.d("用户数据有问题");
            doQueryUserInfo();
        }

        // A missing profile triggers a reload, and the local change still goes through using the
        // "online_" account id.
        String accountId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;

        // The profile flags are written before FriendsManager, so status getters reading either
        // source agree once this returns.
        setSocialStatus2(type, isContact);

        if (type == 1) { // 关注
            mIsAttention = isContact;
        }

        if (type == 2) { // 拉黑
            if (isContact) {
                FriendsManager.getInstance().addToBlackList(accountId, true);
            } else {
                FriendsManager.getInstance().removeFromBlackList(accountId, true);
            }
        }

        if (type == 3) { // 消息免打扰
            FriendsManager.getInstance().setMessageNotify(isContact, accountId, true);
        }

        // For friends, only removal is mirrored into FriendsManager; additions wait for the other
        // side's acceptance elsewhere.
        if (type == 4 && !isContact) { // 删除好友 - 删除以后才改变
            FriendsManager.getInstance().deleteFriend(mUserId);
        }
    }

    /**
     * Writes one social flag on the loaded profile as "T" or "F" for the given type; with no
     * profile it only triggers a reload.
     */
    public void setSocialStatus2(int type, boolean isContact) {
        //  1-关注；2-拉黑；3-消息免打扰；4-好友
        if (mUserInfo == null) {
            XLog.d("用户数据有问题");
            doQueryUserInfo();
        }

        // getSocial is assumed non-null because fillUserInfo creates the bean whenever the profile
        // is loaded.
        if (type == 1) { // 关注
            if (mUserInfo != null) {
                mUserInfo.getSocial().setAttentionStatus(isContact ? "T" : "F"); // T - 关注
            }
        }

        if (type == 2) { // 拉黑
            if (mUserInfo != null) {
                mUserInfo.getSocial().setBlackStatus(isContact ? "T" : "F"); // T - 拉黑
            }
        }

        if (type == 3) { // 消息免打扰
            if (mUserInfo != null) {
                mUserInfo.getSocial().setMsgStatus(isContact ? "F" : "T"); // T - 消息免打扰
            }
        }

        if (type == 4) { // 好友
            if (mUserInfo != null) {
                mUserInfo.getSocial().setFriendStatus(isContact ? "T" : "F");
            }
        }
    }

    /**
     * Measures a voice file's length off the main thread and posts it in whole seconds as a
     * VoiceIntroduceTimeEvent; nothing is posted when the length stays 0.
     */
    public void getDuration(String videoUrl) {
        final String url = getVideoUrl(videoUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Synchronous prepare blocks while the file loads, which is why this runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 计算时长
                double duration = 0;
                // A separate player is used here so measuring never disturbs mMediaPlayer.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);

                    // Any failure leaves duration at 0, so the event check below skips the post.
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                    XLog.d("ACETEST", "### duration: " + duration);
                    mediaPlayer.release();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rounds to the nearest second, e.g. 2600 ms becomes 2.6 + 0.5 = 3.1, then 3.
                double f = (float) duration / 1000.0;
                int times = (int) (f + 0.5);

                if (duration > 0) {
                    EventBus.getDefault().post(new VoiceIntroduceTimeEvent(times));
                }
            }
        }).start();
    }

    /**
     * Returns the cached diamond balance as text, or "" while it is unknown, in which case a fetch
     * is also started.
     */
    public static String getUsedDiamondsAmount() {
        if (AppDataManager.getInstance().getMoneyInfo() == null) {
            AppDataManager.getInstance().doQueryAccountMoney();
            return "";
        }

        return "" + AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue());
    }

    /**
     * True when the balance covers mPayDiamonds: with a balance of 50, a cost of 30 gives true and
     * 60 gives false, and a balance of 0 always gives false.
     */
    public boolean isAmountRich() {
        // -1 stands for an unknown balance, so it is neither 0 nor a real amount.
        long usedAmount = -1;
        if (!TextUtils.isEmpty(getUsedDiamondsAmount())) {
            usedAmount = Long.valueOf(CommonUtil.subZeroAndDot(getUsedDiamondsAmount()));
        }

        // subZeroAndDot removes the decimal part before Long.valueOf parses the balance.
        return usedAmount != 0 && (mPayDiamonds == 0 || mPayDiamonds <= usedAmount);
    }

    /**
     * 是否可以支付
     *
     * @return -1, 钻石个数获取失败；0, 不可支付；1, 可支付
     */
    public int isPay() {
        // Returns -1 with a toast while the balance is unknown; otherwise 1 or 0 from
        // isAmountRich.
        int result = 0;
        if (TextUtils.isEmpty(getUsedDiamondsAmount())) {
            operationView.showToast("正在获取用户资产，请稍后重试！");
            result = -1;
            return result;
        }

        return isAmountRich() ? 1 : 0;
    }

    /**
     * For a visible view whose tag, stored under its own id, is a PhotoItemVo with a path, it adds
     * the view and the path to the two output lists and returns the item; otherwise it returns
     * null and adds nothing.
     */
    public PhotoItemVo isVisible(View view, List<View> visibleViewList, List<String> visibleUrlList) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // The cast assumes the tag under the view's id is a PhotoItemVo or null.
            PhotoItemVo photoItemVo = (PhotoItemVo) view.getTag(view.getId());

            if (photoItemVo == null || TextUtils.isEmpty(photoItemVo.getImage_path())) {
                return null;
            }

            visibleViewList.add(view);

            String photoUrl = photoItemVo.getImage_path();
            visibleUrlList.add(photoUrl);

            return photoItemVo;
        }

        return null;
    }

    // 保存文件压缩存储地址
    private String mReportFilePath;

    /**
     * Makes a new file name from the current time in ms plus ".jpg", stores it, and ensures the
     * image directory exists; only the bare name is returned, not the full path.
     */
    public String getReportPhotoPath() {
        mReportFilePath = "";
        mReportFilePath = new Date().getTime() + ".jpg";
        File folder = new File(AppUtil.getImageDir(MainApplication.getInstance()));

        // mkdirs creates the missing parent folders too, and its result is not checked.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return mReportFilePath;
    }

    /**
     * Returns the last generated name, creating one first if none exists yet.
     */
    public String getSavedCameraFilePath() {
        if (TextUtils.isEmpty(mReportFilePath)) {
            getReportPhotoPath();
        }

        return mReportFilePath;
    }

    /**
     * Passes the tip straight to the view.
     */
    public void setOrderTip(String tip) {
        operationView.setOrderTip(tip);
    }

    public void showPayOrder(boolean isShow) {
        operationView.showPayOrder(isShow);
    }

    /**
     * Fetches the diamond balance 800 ms later, and only for logged-in users; the result is read
     * later through getUsedDiamondsAmount.
     */
    @SuppressLint("CheckResult")
    private void doQueryAccountMoney() {
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }

        // 延迟800ms查询
        Observable.timer(800, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            // Observable.timer emits on a computation thread, so this fetch starts off the main
            // thread.
            AppDataManager.getInstance().doQueryAccountMoney(); // 查询钻石个数
        });
    }

    /**
     * Builds the free-order share payload; with no share info only the target is set.
     */
    private ShareEntity convert(String shareTo) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareTo(shareTo);

        if (mShareInfo != null) {
            shareEntity.setTitle(mShareInfo.getTitle());
            shareEntity.setDescription(mShareInfo.getContent());
            shareEntity.setSharePic(mShareInfo.getIcon());
            shareEntity.setShareUrl(mShareInfo.getLink());
            // The "profile" position lets doShareSuccess tell this page's share results from
            // others.
            shareEntity.setPosition(SHARE_POSITION);
        }

        return shareEntity;
    }

    /**
     * Builds the home-page share payload in the same way as convert, but with no position, so
     * doShareSuccess ignores its results.
     */
    private ShareEntity convertHomeInfo(String shareTo) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareTo(shareTo);

        if (mHomeShareInfo != null) {
            shareEntity.setTitle(mHomeShareInfo.getTitle());
            shareEntity.setDescription(mHomeShareInfo.getContent());
            shareEntity.setSharePic(mHomeShareInfo.getIcon());
            shareEntity.setShareUrl(mHomeShareInfo.getLink());
        }

        return shareEntity;
    }

    /**
     * Shows the browse toast once, 3 s after being called, and only when another user's profile
     * has recent visitors.
     */
    private void showBrowsePeople() {
        /**
         * 有人浏览过时延迟提示
         */
        if (mUserId == MainApplication.getInstance().getAccount().getUserId()) {
            // A user looking at their own profile never gets the toast.
            return;
        }
        // mUserInfo must be loaded here; the flag is set before posting so repeated calls schedule
        // only one toast.
        if (!mHasShowBrowseNumber && mUserInfo.getLatestBrowseNum() > 0) {
            mHasShowBrowseNumber = true;
            MyMainIntroductionPresenter tempPresenter = this;
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> {
                tempPresenter.operationView.showFreeOrderToast();
            }, 3000);
        }
    }
}
