/*
 * Presenter for the screen showing another player's career (skill) detail: it loads the profile,
 * career card, reviews, score and balances into the bound view, then handles booking, paying,
 * sharing for a free order, and social actions such as follow, friend, block and mute. Booking
 * runs createYWOrder, then the view picks a pay way, then payOrder and jumpToApp start the pay
 * client, and doPayResult closes the flow and opens the chat. Social toggles first read the cached
 * social block of mUserInfo, fall back to the local FriendsManager lists when it is empty, and
 * write both back through setSocialStatus. The cached user, career, coupon list, order id and
 * media player are shared by these paths, so the order of calls matters.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.elvishew.xlog.XLog;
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
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.PayResultEvent;
import com.lanbebex.abouttoplay.entity.events.RefreshSocialNumbersEvent;
import com.lanbebex.abouttoplay.entity.events.ShareResultEvent;
import com.lanbebex.abouttoplay.entity.listeners.QQBaseUiListener;
import com.lanbebex.abouttoplay.entity.vo.CouponItemVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AttentionUserVo;
import com.lanbebex.abouttoplay.entity.vo.account.CoinExchangeRateVo;
import com.lanbebex.abouttoplay.entity.vo.account.MyShowInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.RechargeOrderVo;
import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationList;
import com.lanbebex.abouttoplay.entity.vo.career.UserEvaluationScore;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.entity.vo.local.PayResultVo;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MyMainIntroductionModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyMainIntroductionModel;
import com.lanbebex.abouttoplay.mvp.view.IMyProfileView;
import com.lanbebex.abouttoplay.ui.activities.careerhall.PlayerCareerDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.VerificationCodeLoginActivity;
import com.lanbebex.abouttoplay.ui.activities.common.WebPageActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CheckParamUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.DialogUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.lanbebex.abouttoplay.wxapi.WXManager;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Every network result comes back through an OnResponseListener whose onSuccessResponse casts the
 * raw object to the expected type and hands it to a local handleResponse, so each cast must match
 * what the model method returns.
 */
public class PlayerCareerDetailInfoPresenter extends BasePresenter<IMyProfileView> {

    public final static String USER_ID = "user_id";
    public final static String USER_INFO = "user_info";
    public final static String COIN_EXCHANGE_RATE = "coin_exchange_rate";
    public final static String CAREER_INFO = "career_info";

    /**
     * Tag stamped on share entities by convert; doShareSuccess only grants a free order when a
     * share event carries this same tag.
     */
    private final static String SHARE_POSITION = "career_detail";

    /**
     * Share copy for the free-order campaign; once loaded it is cached and
     * doQueryShareFreeOrderInfo does nothing more.
     */
    private SharedInfoVo2 mShareInfo;
    /**
     * Created lazily by startVoiceFile, reset between clips by stopPlay and freed by release,
     * after which the next play builds a new one.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 上次举报拍照临时图片路径
     */
    private String mReportFilePath;

    private PayBusiness mPayBusiness;
    private IMyMainIntroductionModel mModel;

    /**
     * 当前玩家id
     */
    private int mUserId;
    /**
     * 当前玩家信息
     */
    private AccountInfoVo2 mUserInfo;
    /**
     * 配置的后台游戏牌信息
     */
    private ScopeInfo mScopeInfo;

    /**
     * Local follow flag; doAttentionTa sends its inverse to the server and flips it only on
     * success.
     */
    private boolean mIsAttention;
    /**
     * 选择的抵扣凭证
     */
    private CouponItemVo mOrderCouponItem;
    /**
     * Null means the coupons are not loaded yet, while an empty list means loaded with none, so
     * getCouponListByCareer only queries again while this is null.
     */
    private List<CouponItemVo> mCouponItemList;
    /**
     * 服务数量
     */
    private int mOrderServiceNumber = 1;
    /**
     * 兑换比例
     */
    private float mExchangeRate = 1;
    /**
     * 限额支付
     */
    private long mPayDiamonds = 0L;
    /**
     * 订单ID
     */
    private long mOrderId = 0L;
    /**
     * 标记是否已经显示过浏览人数
     */
    private boolean mHasShowBrowseNumber;

    /**
     * Kept so the hosting activity can fetch it through getQQBaseUiListener and pass the share
     * result back to it.
     */
    private QQBaseUiListener mQQBaseUiListener;

    /**
     * exchangeRate set to 0 makes init fetch the rate; any other value is kept as given.
     */
    public PlayerCareerDetailInfoPresenter(IMyProfileView operationView, int userId, AccountInfoVo2 userInfo, ScopeInfo scopeInfo, float exchangeRate) {
        super(operationView);
        mUserId = userId;
        mUserInfo = userInfo;
        mScopeInfo = scopeInfo;
        mExchangeRate = exchangeRate;
        mPayBusiness = new PayBusiness();
        mModel = new MyMainIntroductionModel();
    }

    /**
     * Starts all loads in parallel; the career and review queries read mScopeInfo, so it must be
     * set before init.
     */
    @Override
    public void init() {
        // Without a passed-in profile it is fetched first; the callback then fills the view and
        // may show the browse toast.
        if (mUserInfo == null) {
            doQueryUserInfo();
        } else {
            fillUserInfo();
        }
        doQueryCareerDetailInfoByOtherUser();
        doQueryCoinExchangeRate();
        doQueryAccountMoney();
        doQueryUserEvaluation();
        doQueryUserEvaluationScore();
        // A non-special career card is shown at once from the passed data, before the fresh copy
        // from doQueryCareerDetailInfoByOtherUser replaces it.
        if (null != mScopeInfo && !mScopeInfo.isSpecal()) {
            operationView.fillData(mScopeInfo);
        }
    }

    /**
     * On success it replaces mUserInfo, refills the view and tries the browse-count toast; a null
     * body leaves the old profile in place.
     */
    public void doQueryUserInfo() {
        AppDataManager.getInstance().doQueryUserInfo(mUserId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((AccountInfoVo2) t);
            }
            public void handleResponse(AccountInfoVo2 dataVo) {
                if(null != dataVo) {
                    mUserInfo = dataVo;
                    fillUserInfo();
                    showBrowsePeople();
                }
            }
        });
    }

    /**
     * Needs mScopeInfo, whose career id is sent; a reply with no data keeps the current card,
     * otherwise the card and the top gallery are rebuilt from it.
     */
    public void doQueryCareerDetailInfoByOtherUser() {
        mModel.doQueryCareerDetailInfoByOtherUser(mUserId, mScopeInfo.getCareerId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<ScopeInfo>) t);
            }
            private void handleResponse(ApiResponse<ScopeInfo> response) {
                if(null == response.getData()) {
                    return;
                }
                mScopeInfo = response.getData();
                fillTopScrollView();
                operationView.fillData(mScopeInfo);
            }
        });
    }

    /**
     * 生成预约玩伴订单
     */
    public void createYWOrder(Activity context) {
        // Clears any older order id first, so a failed create never lets payOrder resume an
        // earlier order.
        resetOrderId();
        if(hasFreeOrder()) {
            // A free order needs a bound phone number; without one the bind screen opens and no
            // request is sent.
            if(TextUtils.isEmpty(MainApplication.getInstance().getAccount().getMobile())) {
                context.startActivity(new Intent(context, PhoneBindActivity.class));
                operationView.showToast("参与活动，请先绑定手机号哦！");
                return;
            }
            mModel.doCreateFreeOrder(mUserInfo.getUserChanceId(), mUserId, mScopeInfo.getCareerId(), new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object t) {
                    handleResponse((ApiResponse<OrderDetailInfoVo>) t);
                }
                public void handleResponse(ApiResponse<OrderDetailInfoVo> response) {
                    // The free chance is used up on the server, so the profile is re-read, and the
                    // pay flow is closed by running jumpToApp with code 90000, the same branch
                    // that ends a paid order.
                    doQueryUserInfo();
                    jumpToApp(context, new RechargeOrderVo(), 90000);
                }

                @Override
                public void onMergeFailedResponse(int errCode, String message) {
                    operationView.showToast(TextUtils.isEmpty(message) ? "创建免单失败！" : message);
                    doQueryUserInfo();
                    // Filling a DialogUtil is the signal the view uses to close its pay dialog,
                    // done here even on failure.
                    operationView.fillData(new DialogUtil());
                }
            });
        }else {
            // With no coupon chosen an empty coupon string is sent.
            String couponSn = (mOrderCouponItem == null ? "" : mOrderCouponItem.getCouponSn() + "");
            mModel.doCreateYWOrder(mUserId, mScopeInfo.getCareerId(), mOrderServiceNumber, couponSn, new OnResponseListener() {
                @Override
                public void onSuccessResponse(Object t) {
                    handleResponse((ApiResponse<String>) t);
                }
                public void handleResponse(ApiResponse<String> response) {
                    if (TextUtils.isEmpty(response.getData())) {
                        operationView.showToast("创建订单失败，请重试！");
                        return;
                    }
                    // The data must be numeric text, since it is parsed as the order id that
                    // payOrder later needs.
                    mOrderId = Long.valueOf(response.getData());
                    OrderMessageVo.OrderMessage orderMessage = new OrderMessageVo.OrderMessage();
                    orderMessage.setOrderId(mOrderId);
                    // Hands the new order id to the view, which then asks for a pay way; the count
                    // and coupon go back to 1 and none for the next order.
                    operationView.fillData(orderMessage);
                    resetOrderInfo();
                }
            });
        }
        StatisticalUtil.onEvent(context, "skillsPage_checkPay", "checkPay", "点击支付");
    }

    /**
     * 继续支付陪玩订单
     */
    public void payOrder(final int payWay) {
        // An id of 0 means no order is pending, as after resetOrderId or a finished payment.
        if (mOrderId == 0) {
            operationView.showToast("订单ID无效");
            return;
        }
        String payName = "";
        // The label only feeds analytics: 10003 and 10004 get their own names and every other code
        // is logged as a diamond payment.
        if(payWay == 10003) {
            payName = "支付宝支付";
        }else if(payWay == 10004) {
            payName = "微信支付";
        }else {
            payName = "钻石支付";
        }
        StatisticalUtil.onEvent(MainApplication.getInstance(), "skillsPage_choosePayType", "choosePayType", "选择支付类型("+payName+")");
        mModel.doContinuePayOrder(mOrderId, payWay, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<RechargeOrderVo>) t);
            }
            public void handleResponse(ApiResponse<RechargeOrderVo> response) {
                // The view is cast to PlayerCareerDetailInfoActivity here, so this presenter only
                // works when that activity is its view.
                jumpToApp((PlayerCareerDetailInfoActivity) operationView, response.getData(), payWay);
            }
        });
    }

    public void doAttentionTa() {
        // The user id goes as text and the new state is the inverse of the current flag; nothing
        // changes locally until the server confirms.
        mModel.doContactAttention(!mIsAttention, "" + mUserId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<String>) t);
            }
            public void handleResponse(ApiResponse<String> response) {
                mIsAttention = !mIsAttention;
                // Pushes the new follow state into the cached social block and the local contact
                // list before the view redraws.
                setSocialStatus(1, mIsAttention);
                operationView.fillData(new AttentionUserVo());
                EventBus.getDefault().post(new RefreshSocialNumbersEvent());
            }
        });
    }

    public void doApplyAddFriend() {
        mModel.doApplyAddFriend(mUserId, "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<String>) t);
            }
            public void handleResponse(ApiResponse<String> response) {
                operationView.showToast("已发送好友申请");
            }
        });
    }

    public void doApplyDeleteFriend() {
        mModel.doApplyDeleteFriend(mUserId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<String>) t);
            }
            public void handleResponse(ApiResponse<String> response) {
                // Type 4 with false clears the cached friend flag and drops the friend from
                // FriendsManager.
                setSocialStatus(4, false);
                operationView.fillData(new AttentionUserVo());
                operationView.showToast("好友已删除");
                List<String> removeContactIds = new ArrayList<>();
                // The "online_" prefix plus user id is the same account id used elsewhere when no
                // profile is loaded.
                removeContactIds.add("online_" + mUserId);
                EventBus.getDefault().post(new FriendChangedEvent(removeContactIds, FriendChangedEvent.FriendStatus.DELETE));
                EventBus.getDefault().post(new RefreshSocialNumbersEvent());
            }
        });
    }

    public void doBlackUser() {
        String friendStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getBlackStatus();
        }
        String peerId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;
        // The server value wins when present; for example blackStatus "T" gives wasBlackUser true,
        // so the request unblocks and the cache becomes "F".
        boolean wasBlackUser = TextUtils.isEmpty(friendStatus) ? FriendsManager.getInstance().isBlackUser(peerId) : TextUtils.equals("T", friendStatus);
        mModel.doBlackUser(mUserId, !wasBlackUser, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<String>) t);
            }
            public void handleResponse(ApiResponse<String> response) {
                setSocialStatus(2, !wasBlackUser);
                EventBus.getDefault().post(new RefreshSocialNumbersEvent());
            }
        });
    }

    /**
     * 设置消息免打扰
     */
    public void doSetMessageNotify() {
        String friendStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getMsgStatus();
        }
        String peerId =mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;
        // Same rule as blocking: the server msgStatus wins, else the local mute list decides.
        boolean wasMuteUser = TextUtils.isEmpty(friendStatus) ? FriendsManager.getInstance().isMuteUser(peerId) : TextUtils.equals("T", friendStatus);
        mModel.doSetMute(!wasMuteUser, mUserId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<String>) t);
            }
            public void handleResponse(ApiResponse<String> response) {
                // The old mute state is passed; for type 3 setSocialStatus2 stores its inverse, so
                // a user who was not muted ends with msgStatus "T".
                setSocialStatus(3, wasMuteUser);
            }
        });
    }

    /**
     * 兑换比例
     */
    private void doQueryCoinExchangeRate() {
        // Any non-zero rate, passed in or fetched, is treated as known and no request is made.
        if(mExchangeRate != 0) {
            return;
        }
        mModel.doQueryCoinExchangeRate(MoneyType.BALANCE.getValue(), MoneyType.DIAMOND.getValue(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<CoinExchangeRateVo>) t);
            }

            public void handleResponse(ApiResponse<CoinExchangeRateVo> response) {
                // Assumes the reply always has data; the rate is read later through
                // getExchangeRate.
                mExchangeRate = response.getData().getExchangeRatio();
            }
        });
    }
    /**
     * 获取抵扣券
     */
    public void doQueryAccountOrderAvailableCouponList(ScopeInfo scopeInfo) {
        // Sends the amount set by setPayDiamonds divided by 10 with long division, so 125 becomes
        // 12.
        mModel.doQueryAccountOrderAvailableCouponList(scopeInfo.getCareerId(), mPayDiamonds / 10, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {handleResponse((ApiResponse<List<CouponItemVo>>) t);
            }
            public void handleResponse(ApiResponse<List<CouponItemVo>> response) {
                if(null == response.getData() || response.getData().size() <= 0) {
                    // An empty reply still stores a list, so getCouponListByCareer treats coupons
                    // as loaded and stops asking.
                    mCouponItemList = new ArrayList<>();
                }else {
                    mCouponItemList = filterCouponList(response.getData());
                    // Only usable coupons remain; when the util accepts the list its first entry
                    // is offered to the view as a default.
                    if(CheckParamUtil.checkParam(mCouponItemList)) {
                        operationView.fillData(mCouponItemList.get(0));
                    }
                }
            }
        });
    }

    /**
     * Loads a first page of reviews for this user and career, and the view gets them only when the
     * reply has data.
     */
    private void doQueryUserEvaluation() {
        int careerId = mScopeInfo.getCareerId();
        mModel.doQueryUserEvaluation(1, 3, mUserId, "" + careerId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<UserEvaluationList>) t);
            }
            public void handleResponse(ApiResponse<UserEvaluationList> response) {
                if(null != response.getData()) {
                    operationView.fillData(response.getData());
                }
            }
        });
    }

    private void doQueryUserEvaluationScore() {
        mModel.doQueryUserEvaluationScore(mUserId, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<UserEvaluationScore>) t);
            }
            public void handleResponse(ApiResponse<UserEvaluationScore> response) {
                if(null != response.getData()) {
                    operationView.fillData(response.getData());
                }
            }
        });
    }

    /**
     * Called after a share counted; the chance flag is set locally first so the UI updates at
     * once, then the server profile replaces it.
     */
    private void doShareGetFreeOrder() {
        mModel.doShareGetFreeOrder(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {
                handleResponse((ApiResponse<String>) t);
            }
            public void handleResponse(ApiResponse<String> response) {
                // Requires mUserInfo to be loaded, since the flag is written straight into it.
                mUserInfo.setUserHasChance("HAS_CHANCE");
                fillUserInfo();
                doQueryUserInfo();
            }
        });
    }

    /**
     * Repeat calls after a non-null result are free; a null reply leaves the cache empty so the
     * next call asks again.
     */
    public void doQueryShareFreeOrderInfo() {
        if(mShareInfo != null) {
            return;
        }
        mModel.doQueryShareFreeOrderInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object t) {handleResponse((ApiResponse<SharedInfoVo2>) t);}
            public void handleResponse(ApiResponse<SharedInfoVo2> response) {
                mShareInfo = response.getData();
            }
        });
    }

    public void doShareSuccess(ShareResultEvent event) {
        // Needs both a 200 status and this screen's share tag, so shares started elsewhere never
        // grant a free order here.
        if(event.getStateCode() == 200 && TextUtils.equals(SHARE_POSITION, event.getPosition())) {
            doShareGetFreeOrder();
        }
    }

    /**
     * Does nothing for guests; the request result is not handled by this presenter.
     */
    public void doCheckSendWelcomeText() {
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }
        mModel.doCheckWelcomeTextSettings(mUserId, new OnResponseListener<>(false));
    }

    /**
     * Skipped until a career is known, since its id is part of the request.
     */
    public void doPlaymatePopularityCount() {
        if(mScopeInfo == null) {return;}
        mModel.doPlaymatePopularityCount(mUserId, mScopeInfo.getCareerId(), new OnResponseListener(false));
    }

    /**
     * 是否是好友
     */
    public boolean isFriend() {
        String friendStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getFriendStatus();
        }
        // Only an explicit "T" from the server counts as a friend; unlike getFriendStatus there is
        // no fallback to the local list.
        return !TextUtils.isEmpty(friendStatus) && TextUtils.equals("T", friendStatus);
    }

    /**
     * When the server sent no social block, one is built from the local FriendsManager lists as
     * "T"/"F" flags, so later toggles and labels can read it without null checks.
     */
    private void fillUserInfo() {
        if(mUserInfo == null) {return;}
        if(mUserInfo.getSocial() == null) {
            mUserInfo.setSocial(new AccountInfoVo2.SocialBean());
            // mIsAttention is only seeded here when the social block is built locally; otherwise
            // it keeps its current value.
            mIsAttention = FriendsManager.getInstance().isExistContact(mUserInfo.getAccountId());
            mUserInfo.getSocial().setAttentionStatus(mIsAttention ? "T" : "F");
            boolean isBlackUser = FriendsManager.getInstance().isBlackUser(mUserInfo.getAccountId());
            mUserInfo.getSocial().setBlackStatus(isBlackUser ? "T" : "F");
            boolean isMuteUser = FriendsManager.getInstance().isMuteUser(mUserInfo.getAccountId());
            mUserInfo.getSocial().setMsgStatus(isMuteUser ? "T" : "F");
            FriendContact isFriend = FriendsManager.getInstance().existFriend(mUserId);
            mUserInfo.getSocial().setFriendStatus(isFriend != null ? "T" : "F");
        }

        operationView.fillData(mUserInfo);
        fillTopScrollView();
    }

    /**
     * Builds the top gallery, and does nothing until both profile and career are loaded and the
     * career has an icon.
     */
    private void fillTopScrollView() {

        if(null == mUserInfo || null == mScopeInfo || TextUtils.isEmpty(mScopeInfo.getCareerIcon())) {return;}
        String headImg = mUserInfo.getShowImage();
        List<MyShowInfoVo> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(headImg)) {
            dataList.add(new MyShowInfoVo(headImg, "", "image"));
        }

        // A video takes the first slot and pushes out the head image, which becomes its cover; the
        // career video wins over the profile video. For example head image, career video and cover
        // give two items: the video with the head as cover, then the cover image.
        if (!TextUtils.isEmpty(mScopeInfo.getPlayerVideo())) {
            String playerVideoUrl = MyMainIntroductionPresenter.getVideoUrl(mScopeInfo.getPlayerVideo());
            MyShowInfoVo vo = new MyShowInfoVo(headImg, playerVideoUrl, "video");
            if(dataList.size() > 0) {
                dataList.remove(0);
            }
            dataList.add(0, vo);
        }else {
            PhotoItemVo video = mUserInfo.getShowVideo();
            String playerVideo = "";
            if(null != video && !TextUtils.isEmpty(video.getImage_path())) {
                playerVideo = video.getImage_path();
            }
            if (!TextUtils.isEmpty(playerVideo)) {
                String playerVideoUrl = MyMainIntroductionPresenter.getVideoUrl(playerVideo);
                if(dataList.size() > 0) {
                    dataList.remove(0);
                }
                dataList.add(0, new MyShowInfoVo(headImg, playerVideoUrl, "video"));
            }
        }
        // The career cover, when present, is always appended last.
        if (!TextUtils.isEmpty(mScopeInfo.getPlayerCareerCover())){
            dataList.add(new MyShowInfoVo(mScopeInfo.getPlayerCareerCover(), "", "image"));
        }
        operationView.fillData(dataList);
    }

    /**
     * A free order needs the chance on both sides: the viewer's and the playmate's must both be
     * "HAS_CHANCE".
     */
    public boolean hasFreeOrder(){
        if(mUserInfo == null) {return false;}
        return  TextUtils.equals("HAS_CHANCE", mUserInfo.getUserHasChance()) &&
                TextUtils.equals("HAS_CHANCE", mUserInfo.getPlaymateHasChance());
    }
    /**
     * 判断是否是陪玩
     */
    public boolean isPlayer() {
        String userType = "";
        if(null != mUserInfo) {
            userType = mUserInfo.getUserType();
        }
        // The empty check is covered by the equals test; only the exact type "PLAYER" returns
        // true.
        return !TextUtils.isEmpty(userType) && "PLAYER".equals(userType);
    }

    /**
     * 获取陪玩id
     */
    public int getUserId() {
        return mUserId;
    }

    public AccountInfoVo2 getUserInfo() {
        return mUserInfo;
    }

    public ScopeInfo getScopeInfo() {
        return mScopeInfo;
    }

    public List<CouponItemVo> getCouponItemList() {
        return mCouponItemList;
    }

    /**
     * Holds the diamond price set by the view; it feeds the coupon query, isAmountRich and
     * getPayTitle, and jumpToApp clears it after a finished free order.
     */
    public void setPayDiamonds(long payDiamonds) {
        mPayDiamonds = payDiamonds;
    }

    public long getPayDiamonds() {
        return mPayDiamonds;
    }

    /**
     * Clearing the id makes payOrder refuse to pay until createYWOrder stores a new one.
     */
    public void resetOrderId(){
        mOrderId = 0;
    }

    public ScopeInfo getOrderCareerInfo() {
        return mScopeInfo;
    }

    public void setOrderCareerInfo(ScopeInfo scopeInfo) {
        mScopeInfo = scopeInfo;
    }

    public boolean isAttention() {
        return mIsAttention;
    }

    public void setIsAttention(boolean isAttention) {
        mIsAttention = isAttention;
    }

    public int getOrderServiceNumber() {
        return mOrderServiceNumber;
    }

    public void setOrderServiceNumber(int orderServiceNumber) {
        mOrderServiceNumber = orderServiceNumber;
    }

    public CouponItemVo getOrderCouponItem() {
        return mOrderCouponItem;
    }

    public void setOrderCouponItem(CouponItemVo orderCouponItem) {
        mOrderCouponItem = orderCouponItem;
    }

    public float getExchangeRate() {return mExchangeRate;}

    /**
     * Restores the defaults for the next order: one unit and no coupon.
     */
    public void resetOrderInfo(){
        setOrderServiceNumber(1);
        setOrderCouponItem(null);
    }

    /**
     * Dropping the cache makes the next getCouponListByCareer call with query true load the
     * coupons again.
     */
    public void refreshCouponNull(){
        mCouponItemList = null;
    }

    /**
     * Returns the cache when loaded; otherwise it may start an async load and returns null this
     * time, so callers must handle null and ask again later.
     */
    public List<CouponItemVo> getCouponListByCareer(ScopeInfo scopeInfo, boolean query) {
        if (mCouponItemList != null) {
            return mCouponItemList;
        }
        if (query) {
            doQueryAccountOrderAvailableCouponList(scopeInfo);
        }
        return null;
    }

    /**
     * 0 means no usable coupons or not loaded yet, 1 means at least one; it never starts a load.
     */
    public int getCouponType(ScopeInfo scopeInfo) {
        List<CouponItemVo> couponItemList = getCouponListByCareer(scopeInfo, false);
        return null == couponItemList || couponItemList.size() <= 0 ? 0 : 1;
    }
    /**
     * 获取抵扣券标题
     */
    public String getCouponText(int couponType, ScopeInfo scopeInfo) {
        if (couponType == 0) {
            return "暂无可使用抵扣券";
        } else if (couponType == 1) {
            List<CouponItemVo> couponItemList = getCouponListByCareer(scopeInfo, false);
            return "你有" + (couponItemList != null ? couponItemList.size() : 0) + "张抵扣券可以使用";
        }
        return "暂无可使用抵扣券";
    }

    public String getFriendStatus() {
        String friendStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getFriendStatus();
        }
        // Server flag first, local friend list when it is empty; the label offers the opposite
        // action, delete when already a friend.
        return TextUtils.isEmpty(friendStatus) ? FriendsManager.getInstance().existFriend(mUserId) != null ? "删除好友" : "添加好友" : TextUtils.equals("T", friendStatus) ? "删除好友" : "添加好友";
    }

    public String getBlackStatus() {
        String friendStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getBlackStatus();
        }

        String label;
        // Falls back to the local black list only when the server flag is empty; the label names
        // the action that undoes the current state.
        if(TextUtils.isEmpty(friendStatus)) {
            String peerId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;
            label = FriendsManager.getInstance().isBlackUser(peerId) ? "解除黑名单" : "拉黑";
        }else {
            label = TextUtils.equals("T", friendStatus) ? "解除黑名单" : "拉黑";
        }

        return label;
    }

    public String getMessageDisturbStatus() {
        String friendStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            friendStatus = mUserInfo.getSocial().getMsgStatus();
        }

        String label;
        // Same fallback order as the block label, using the local mute list.
        if(TextUtils.isEmpty(friendStatus)) {
            String peerId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;
            label = FriendsManager.getInstance().isMuteUser(peerId) ? "解除免打扰" : "消息免打扰";
        }else {
            label = TextUtils.equals("T", friendStatus) ? "解除免打扰" : "消息免打扰";
        }

        return label;
    }

    public String getAttentionStatus() {
        String attentionStatus = "";
        if(mUserInfo != null && mUserInfo.getSocial() != null) {
            attentionStatus = mUserInfo.getSocial().getAttentionStatus();
        }
        // With no server flag the local mIsAttention decides; the label is unfollow when
        // following.
        return TextUtils.isEmpty(attentionStatus) ? mIsAttention ? "取消关注" : "关注" : TextUtils.equals("T", attentionStatus) ? "取消关注" : "关注";
    }

    /**
     * Only for logged-in users with no balance cached; the 800 ms timer delays the fetch past the
     * other startup requests.
     */
    private void doQueryAccountMoney() {
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }
        if(null != AppDataManager.getInstance().getMoneyInfo()) {return;}
        Observable.timer(800, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> AppDataManager.getInstance().doQueryAccountMoney());
    }

    /**
     * Expects mUserInfo to be loaded. When the playmate offers a chance and the viewer has not
     * shared, a login check runs, then the first tap loads the share copy and a later tap shows
     * it.
     */
    public void getOrSeeFreeOrder(Activity activity) {
        if(TextUtils.equals("HAS_CHANCE", mUserInfo.getPlaymateHasChance()) && TextUtils.equals("NO_SHARED", mUserInfo.getUserHasChance())) {
            if(VerificationCodeLoginActivity.needJump2Login(activity, true)) {return;}
            if(mShareInfo == null) {
                doQueryShareFreeOrderInfo();
            }else {
                operationView.fillData(mShareInfo);
            }
        }else if(TextUtils.equals("USED_CHANCE", mUserInfo.getPlaymateHasChance())) {
            // With the chance already used, the campaign page opens only when its address is
            // configured.
            if(AppDataManager.getInstance().getHtmlVo() == null || TextUtils.isEmpty(AppDataManager.getInstance().getHtmlVo().getFreeActivityInfo())) {return;}
            WebPageActivity.startActivity(activity, "每日一单，免费约玩", AppDataManager.getInstance().getHtmlVo().getFreeActivityInfo());
        }
    }

    /**
     * Keeps only labels of the career group, in server order; an empty list comes back when
     * nothing is loaded.
     */
    public List<String> getCareerLabels() {
        if(mScopeInfo == null) {return new ArrayList<>();}
        List<ScopeInfo.PlayersCareerLabelDTOBean> careerLable = mScopeInfo.getPlayersCareerLabelDTO();
        List<String> careerList = new ArrayList<>();
        if(null != careerLable && careerLable.size() > 0) {
            for (ScopeInfo.PlayersCareerLabelDTOBean vo : careerLable) {
                if(TextUtils.equals("LABEL_CAREER", vo.getLabelGroupType())) {
                    careerList.add(vo.getLabelName());
                }
            }
        }
        return careerList;
    }

    public List<UserCareerDetailInfoVo.SpecialLabelBean> getSpecialTags() {
        if(mScopeInfo == null) {return new ArrayList<>();}
        List<ScopeInfo.PlayersCareerLabelDTOBean> playersCareerLabelDTO = mScopeInfo.getPlayersCareerLabelDTO();
        List<ScopeInfo.PlayersCareerLabelDTOBean> specalList = new ArrayList<>();
        if(null != playersCareerLabelDTO && playersCareerLabelDTO.size() > 0) {
            for (ScopeInfo.PlayersCareerLabelDTOBean vo : playersCareerLabelDTO) {
                if(TextUtils.equals("LABEL_SPECIAL", vo.getLabelGroupType())) {
                    specalList.add(vo);
                }
            }
        }

        // Each special label is copied with its name stored as the bean's group type name.
        List<UserCareerDetailInfoVo.SpecialLabelBean> specialLabelList = new ArrayList<>();

        if(specalList.size() > 0) {
            for (ScopeInfo.PlayersCareerLabelDTOBean dto : specalList) {
                UserCareerDetailInfoVo.SpecialLabelBean bean = new UserCareerDetailInfoVo.SpecialLabelBean();
                bean.setLabelGroupName(dto.getLabelGroupName());
                bean.setLabelGroupTypeName(dto.getLabelName());
                specialLabelList.add(bean);
            }
        }
        return specialLabelList;
    }

    public void doShare(Activity fragmentActivity, String shareTo) {
        // Without a share link nothing is shared; the copy is requested again so a later tap can
        // work.
        if(mShareInfo == null || TextUtils.isEmpty(mShareInfo.getLink())) {
            operationView.showToast("分享地址无效");
            doQueryShareFreeOrderInfo();
            return;
        }
        // Both WeChat targets need the client installed; the entity built by convert carries
        // SHARE_POSITION so the result can be matched in doShareSuccess.
        if ("wx_friends".equals(shareTo)) {
            if(!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert("wx_friends"));
        } else if ("wx_friend".equals(shareTo)) {
            if(!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请安装或升级微信客户端");
                return;
            }
            WXManager.getInstance().doShare(convert("wx_friend"));
        } else if ("qq".equals(shareTo)) {
            ShareBusiness shareBusiness = new ShareBusiness();
            // The QQ listener grants the free order directly on completion and is stored for the
            // activity to forward results to.
            mQQBaseUiListener = new QQBaseUiListener() {
                @Override
                protected void doComplete(Object values) {
                    doShareGetFreeOrder();
                }

                @Override
                public void onError(UiError e) {
                    operationView.showToast("分享失败");
                }

                @Override
                public void onCancel() {
                    operationView.showToast("分享取消");
                }
            };
            shareBusiness.shareToQQ(fragmentActivity, convert("qq"), mQQBaseUiListener);
        }
    }

    public QQBaseUiListener getQQBaseUiListener() {
        return mQQBaseUiListener;
    }

    /**
     * Returns -1 while the balance is not cached, after starting its fetch, 1 when the diamonds
     * cover the price and 0 otherwise.
     */
    public int isPay() {
        if (TextUtils.isEmpty(getUsedDiamondsAmount())){
            operationView.showToast("正在获取用户资产，请稍后重试！");
            return -1;
        }
        return isAmountRich() ? 1 : 0;
    }
    /**
     * 播放语音自我介绍
     */
    public void playVoiceFile(Context context) {
        // A tap while playing acts as stop, so the same button toggles playback.
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            operationView.showAudioIntroduceAnimation(null, false);
            stopPlay();
            return;
        }
        if(mScopeInfo == null || TextUtils.isEmpty(mScopeInfo.getPlayerVoice())) {
            operationView.showToast("音频地址无效");
            return;
        }
        // The stored voice path goes through the same URL builder used for videos; an empty result
        // shows an error instead of playing.
        String path = MyMainIntroductionPresenter.getVideoUrl(mScopeInfo.getPlayerVoice());
        if (!TextUtils.isEmpty(path)) {
            operationView.showToast("正在读取文件");
            startVoiceFile(mScopeInfo, path);
        } else {
            operationView.showToast("语音文件地址存在问题");
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // reset returns the player to the idle state, which setDataSource needs before a new clip
        // can be set.
        if(mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.reset();
        }
    }

    /**
     * After release the field is null, so a later playVoiceFile creates a fresh player.
     */
    @Override
    public void release() {
        if(mMediaPlayer != null) {
            mMediaPlayer.release();
            operationView.showAudioIntroduceAnimation(null, false);
            mMediaPlayer = null;
        }
    }

    /**
     * 开启播放
     *
     * @param url 地址
     */
    private void startVoiceFile(final ScopeInfo scopeInfo, final String url) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // Resets any earlier clip before the new source is set.
        stopPlay();
        try {
            mMediaPlayer.setDataSource(url);
            // Preparation runs in the background, and playback and the animation only start in
            // onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    scopeInfo.setPlaying(true);
                    // When no length is stored it is filled from the player in whole seconds
                    // rounded to nearest, for example 12600 ms gives 12.6 plus 0.5, cut to 13.
                    int dur = TextUtils.isEmpty(scopeInfo.getVoiceIntroduceLength()) ? 0 : Float.valueOf(scopeInfo.getVoiceIntroduceLength()).intValue();
                    if(dur == 0) {
                        scopeInfo.setVoiceIntroduceLength((int) (((float)mMediaPlayer.getDuration() / 1000.0) + 0.5) + "");
                    }
                    // The card goes to the view only when its length was just computed, so the
                    // view can redraw it.
                    operationView.showAudioIntroduceAnimation(dur == 0 ? scopeInfo : null, true);
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    operationView.showAudioIntroduceAnimation(null, false);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    operationView.showToast("音频文件播放失败");
                    operationView.showAudioIntroduceAnimation(scopeInfo, false);
                    // Returning false lets MediaPlayer call the completion listener too, which
                    // stops the animation again.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            stopPlay();
            operationView.showToast("音频文件存在问题");
        }
    }

    public void doPayResult(PayResultEvent event) {
        // For pay way 10003 only status "9000" finishes the order; "8000" shows a pending message,
        // "6001" a cancel message, and anything else counts as failure.
        if (event.getPayWay() == 10003) {
            PayResultVo payResultVo = new PayResultVo(event.getPayResult());
            String resultStatus = payResultVo.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                // The id is used before resetOrderId clears it; then the dialog closes, the chat
                // opens and the account info is refreshed.
                finishOrder(mOrderId, 10003);
                resetOrderId();
                operationView.fillData(new DialogUtil());
                jump2P2pChat();
                StatisticalUtil.onEvent(MainApplication.getInstance(), "skillsPage_donePay", "donePay", "完成支付(支付宝)");
                AppDataManager.getInstance().doQueryAccountInfo(false);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                operationView.showToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                operationView.showToast("支付取消");
            } else {
                operationView.showToast("支付失败");

                StatisticalUtil.onEvent(MainApplication.getInstance(), "skillsPage_donePay", "failPay", "支付失败(支付宝)");
            }
        }else if (event.getPayWay() == 10004) {
            // For pay way 10004 only result code 1 is success; any other code shows the event's
            // message text.
            if (event.getPayResultCode() == 1) {
                finishOrder(mOrderId, 10004);
                resetOrderId();
                operationView.fillData(new DialogUtil());
                jump2P2pChat();
                StatisticalUtil.onEvent(MainApplication.getInstance(), "skillsPage_donePay", "donePay", "完成支付(微信)");
                AppDataManager.getInstance().doQueryAccountInfo(false);
            } else {
                operationView.showToast(event.getPayResult());
                
                StatisticalUtil.onEvent(MainApplication.getInstance(), "skillsPage_donePay", "failPay", "支付失败(微信)");
            }
        }
    }

    public void finishOrder(long orderId, int payWay) {
    }

    /**
     * Dispatch on the pay way: 10003 hands the order sign to PayBusiness, 10004 needs the WeChat
     * client first, 90000 ends the flow here without a pay client, and any other code is refused.
     */
    private void jumpToApp(final Activity context, RechargeOrderVo rechargeOrderVo, final int payWay) {
        if(payWay == 10003) {
            mPayBusiness.doAliPay(context, rechargeOrderVo.getSign());
        }else if(payWay == 10004) {
            if(!WXManager.getInstance().isWXAppInstalled()) {
                operationView.showToast("请先安装或升级微信客户端");
                return;
            }
            mPayBusiness.doWxPay(rechargeOrderVo);
        }else if(payWay == 90000) {
            resetOrderId();
            operationView.fillData(new DialogUtil());
            jump2P2pChat();
            operationView.showToast("支付成功，请等待玩伴接单！");
            // The price is cleared after this branch so a later order starts with no amount set.
            mPayDiamonds = 0;
            StatisticalUtil.onEvent(MainApplication.getInstance(), "skillsPage_donePay", "donePay", "完成支付(钻石)");
            AppDataManager.getInstance().doQueryAccountInfo(false);
        } else{
            operationView.showToast("不支持该支付方式");
        }
    }

    /**
     * 获取举报拍照回来的图片路径
     */
    public String getReportPhotoPath() {
        // Builds a new name from the current time in milliseconds with a .jpg ending and makes
        // sure the app image folder exists; the value kept and returned is the bare file name, not
        // a full path.
        mReportFilePath = "";
        Date date = new Date();
        mReportFilePath = date.getTime() + ".jpg";
        File dir = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return mReportFilePath;
    }

    /**
     * Reuses the last generated name and only makes a new one when none exists yet.
     */
    public String getSavedCameraFilePath() {
        if(TextUtils.isEmpty(mReportFilePath)) {
            getReportPhotoPath();
        }
        return mReportFilePath;
    }

    /**
     * 设置用户相关的状态
     */
    private void setSocialStatus(int type, boolean flag) {
        if(mUserInfo == null) {
            XLog.d("用户数据有问题");
            doQueryUserInfo();
        }
        // Falls back to the "online_" id when no profile is loaded, matching the id used by the
        // other social methods.
        String accountId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" +mUserId;
        setSocialStatus2(type, flag);

        if(type == 1) {
            // Follow uses mIsAttention instead of flag, so it must be flipped before this call, as
            // doAttentionTa does.
            if(mIsAttention) {
                FriendsManager.getInstance().addContact(accountId, false, true);
            }else {
                FriendsManager.getInstance().deleteContact(accountId, true);
            }
        }
        if(type == 2) {
            if(flag) {
                FriendsManager.getInstance().addToBlackList(accountId, true);
            }else {
                FriendsManager.getInstance().removeFromBlackList(accountId, true);
            }
        }

        if(type == 3) {
            FriendsManager.getInstance().setMessageNotify(flag, accountId, true);
        }
        // Only removal is mirrored locally; a true flag adds no friend here.
        if(type == 4) {
            if(!flag) {
                FriendsManager.getInstance().deleteFriend(mUserId);
            }
        }
    }

    /**
     * Writes "T"/"F" into the cached social block and relies on that block being present, as
     * fillUserInfo ensures; with no profile it only starts a reload and writes nothing. Type 3
     * stores the inverse of flag.
     */
    public void setSocialStatus2(int type, boolean flag) {
        if(mUserInfo == null) {
            XLog.d("用户数据有问题");
            doQueryUserInfo();
        }

        if(type == 1) {
            if(mUserInfo != null) {
                mUserInfo.getSocial().setAttentionStatus(flag ? "T" : "F");
            }
        }
        if(type == 2) {
            if(mUserInfo != null) {
                mUserInfo.getSocial().setBlackStatus(flag ? "T" : "F");
            }
        }

        if(type == 3) {
            if(mUserInfo != null) {
                mUserInfo.getSocial().setMsgStatus(flag ? "F" : "T");
            }
        }
        if(type == 4) {
            if(mUserInfo != null) {
                mUserInfo.getSocial().setFriendStatus(flag ? "T" : "F");
            }
        }
    }

    /**
     * Syncs the cache after a contact change from elsewhere: an update re-reads the block state,
     * while delete or add-or-update re-reads the follow state and redraws.
     */
    public void blackUser(FriendChangedEvent event) {
        String accountId = getUserInfo() != null ? getUserInfo().getAccountId() : "online_" + mUserId;
        if(event.getFriendStatus() == FriendChangedEvent.FriendStatus.UPDATE) {
            setSocialStatus2(2, FriendsManager.getInstance().isBlackUser(accountId));
        }else if(event.getFriendStatus() == FriendChangedEvent.FriendStatus.DELETE || event.getFriendStatus() == FriendChangedEvent.FriendStatus.ADDORUDATE) {
            mIsAttention = FriendsManager.getInstance().isExistContact(accountId);
            setSocialStatus2(1, mIsAttention);
            operationView.fillData(new AttentionUserVo());
        }
    }

    public String getActiveTime() {
        // Only users in service mode can show "online".
        if(null != mUserInfo && TextUtils.equals("T", mUserInfo.getIsService())) {
            String nowTime = CommonUtil.getNow();
            try {
                // Keeps the five characters ending three before the end, so a clock string ending
                // in 14:05:30 gives 14:05.
                nowTime = nowTime.substring(nowTime.length() - 8, nowTime.length() - 3);
                // Online when no service window is set at all, or when the current time falls
                // inside the window, both ends included; a parse error falls through to the
                // activity text.
                if((mUserInfo.getServiceStartTime() == null && mUserInfo.getServiceEndTime() == null) ||
                        (!TextUtils.isEmpty(mUserInfo.getServiceStartTime()) && isGreaterThan(nowTime, mUserInfo.getServiceStartTime()) && !TextUtils.isEmpty(mUserInfo.getServiceEndTime()) && isLessThan(nowTime, mUserInfo.getServiceEndTime()))) {
                    return "online";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Otherwise shows the last active time text, or the busy label when that is empty.
        String dateTime = MyMainIntroductionPresenter.getActiveTime(mUserInfo.getActiveDate());
        return TextUtils.isEmpty(dateTime) ? "忙碌" : dateTime;
    }

    /**
     * Compares hour then minute, so "09:30" against "09:00" is true and the same minute also
     * counts.
     */
    private boolean isGreaterThan(String nowTime, String serviceTime) {
        String[] now = nowTime.split(":");
        String[] service = serviceTime.split(":");
        if (Integer.valueOf(now[0]) > Integer.valueOf(service[0])) {
            return true;
        } else if (Integer.valueOf(now[0]) == Integer.valueOf(service[0])) {
            return Integer.valueOf(now[1]) >= Integer.valueOf(service[1]);
        } else {
            return false;
        }
    }

    /**
     * Mirror of isGreaterThan: "18:00" against "18:00" is true, "18:01" is not.
     */
    private boolean isLessThan(String nowTime, String serviceTime) {
        String[] now = nowTime.split(":");
        String[] service = serviceTime.split(":");
        if (Integer.valueOf(now[0]) < Integer.valueOf(service[0])) {
            return true;
        } else if (Integer.valueOf(now[0]) == Integer.valueOf(service[0])) {
            return Integer.valueOf(now[1]) <= Integer.valueOf(service[1]);
        } else {
            return false;
        }
    }

    /**
     * 获取钻石
     */
    public static String getUsedDiamondsAmount() {
        if (AppDataManager.getInstance().getMoneyInfo() == null) {
            AppDataManager.getInstance().doQueryAccountMoney();
            return "";
        }
        return AppDataManager.getInstance().getMoneyInfo().getMoneyValue(MoneyType.DIAMOND.getValue()) + "";
    }

    /**
     * 判断钻石是否充足
     */
    private boolean isAmountRich() {
        // A zero balance is never enough; with no price set any positive balance passes, for
        // example 50 diamonds against a price of 30 gives true.
        long money = !TextUtils.isEmpty(getUsedDiamondsAmount()) ? Long.valueOf(CommonUtil.subZeroAndDot(getUsedDiamondsAmount())) : -1;
        return money != 0 && (mPayDiamonds == 0 || mPayDiamonds <= money);
    }

    /**
     * 支付标题
     */
    public SpannableString getPayTitle(int type) {
        SpannableString ss2 = null;
        if (type == 1) {
            String str2 = getPayDiamonds() + "";
            ss2 = new SpannableString("支付金额： " + str2 + " " + MoneyType.DIAMOND.getName());
            // "支付金额：" is five characters plus a space, so the amount starts at index 6; for a
            // price of 120 both spans cover 6 to 9.
            ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7d00")), 6, 6 + str2.length(), Spanned.SPAN_MARK_MARK);
            ss2.setSpan(new RelativeSizeSpan(2.0f), 6, 6 + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss2 = new SpannableString("账户中" + MoneyType.DIAMOND.getName() + "余额不足，请先充值。");
        }
        return ss2;
    }

    /**
     * Removes unusable coupons in place and returns the same list; null entries are kept.
     */
    private List<CouponItemVo> filterCouponList(List<CouponItemVo> data) {
        if(null == data) {return new ArrayList<>();}
        List removeList = new ArrayList();
        for (CouponItemVo vo : data) {
            if(vo != null && !vo.isCouldUse()) {
                removeList.add(vo);
            }
        }
        if(removeList.size() > 0) {
            data.removeAll(removeList);
        }
        return data;
    }

    /**
     * Two tip messages are written into the conversation first, then the chat opens on the hosting
     * activity, so the view must be that activity.
     */
    private void jump2P2pChat() {
        String friendId = mUserInfo != null ? mUserInfo.getAccountId() : "online_" + mUserId;
        String nickName = mUserInfo != null ? mUserInfo.getNickname() : "用户ID:" + mUserId;
        Context context = MainApplication.getInstance().getApplicationContext();
        MessageHelper.getInstance().onCreateTipMessage(friendId, context.getString(R.string.server_booking_title), false);
        MessageHelper.getInstance().onCreateTipMessage(friendId, String.format(context.getString(R.string.server_booking_pay_orders_tip), nickName), false);
        P2PMessageActivity.startActivity((PlayerCareerDetailInfoActivity)operationView, friendId, null);
    }

    /**
     * Marks only the coupon whose id matches the chosen one; with none chosen the flags stay as
     * they came.
     */
    public void setCouponSelectedItem(List<CouponItemVo> dataList) {
        if(null == dataList || dataList.size() <= 0){return;}
        if(null != mOrderCouponItem) {
            for (CouponItemVo vo : dataList) {
                vo.setSelected(vo.getCouponId() == mOrderCouponItem.getCouponId());
            }
        }
    }

    /**
     * With no share copy only the target is set, which is why doShare checks the link first.
     */
    private ShareEntity convert(String type) {
        ShareEntity entity = new ShareEntity();
        entity.setShareTo(type);
        if(mShareInfo != null) {
            entity.setTitle(mShareInfo.getTitle());
            entity.setDescription(mShareInfo.getContent());
            entity.setSharePic(mShareInfo.getIcon());
            entity.setShareUrl(mShareInfo.getLink());
            entity.setPosition(SHARE_POSITION);
        }
        return entity;
    }

    private void showBrowsePeople(){
        // Skipped on one's own profile, after it has shown once for this presenter, or when the
        // count is zero or less.
        if(mUserId == MainApplication.getInstance().getAccount().getUserId() || mHasShowBrowseNumber || mUserInfo.getLatestBrowseNum() <= 0) {return;}
        mHasShowBrowseNumber = true;
        // The Handler binds to the looper of the thread running this callback, and the toast shows
        // after 3 s.
        new Handler().postDelayed(() -> PlayerCareerDetailInfoPresenter.this.operationView.showFreeOrderToast(), 3000L);
    }
}
