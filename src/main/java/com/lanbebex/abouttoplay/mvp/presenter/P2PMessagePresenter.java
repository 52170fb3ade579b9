/*
 * Drives a one-to-one chat screen. It answers view actions by calling P2PMessageModel or the
 * app-wide managers, then pushes results back through IP2PMessageView and EventBus. It keeps the
 * conversation's order state: one current serving order plus a sorted list of the other unfinished
 * orders, moving orders between the two as server replies and pushed system messages arrive. Gift
 * sending checks the count and the diamond balance, sends through the model, builds a local IM
 * gift message and feeds a play queue whose head is animated, downloading animation resources
 * first when needed. setUserId and setSessionId must be called before the query and toggle
 * methods, because those read the counterpart's ids from fields.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.im.action.GiftActionData;
import com.lanbebex.abouttoplay.business.im.attach.GiftAttachment;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.GiftsManager;
import com.lanbebex.abouttoplay.business.manager.im.FriendsManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageHelper;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.FethchNimUserInfoEvent;
import com.lanbebex.abouttoplay.entity.events.FriendChangedEvent;
import com.lanbebex.abouttoplay.entity.events.OrderStatusChangedEvent;
import com.lanbebex.abouttoplay.entity.events.ReloadOrderNotFinishedNumEvent;
import com.lanbebex.abouttoplay.entity.events.ShowPayOrderEvent;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.UserSocialInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.gift.CardiacValue;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftNamingInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftOrderVo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;
import com.lanbebex.abouttoplay.entity.vo.gift.GiftsGoodsInfos;
import com.lanbebex.abouttoplay.entity.vo.local.GiftNumberItem;
import com.lanbebex.abouttoplay.entity.vo.message.CustomOrderStatusNotification;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.P2PMessageModel;
import com.lanbebex.abouttoplay.mvp.view.IP2PMessageView;
import com.lanbebex.abouttoplay.ui.activities.common.BaseActivity;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.PermissionsUtils;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the backpack send overrides onMergeFailedResponse; every other callback here overrides only
 * onSuccessResponse, leaving failures to OnResponseListener.
 */
public class P2PMessagePresenter extends BasePresenter<IP2PMessageView> {

    /**
     * The same view passed to the base class, kept in a typed field so callbacks can call it
     * directly. playNextGift and downloadGiftResource cast it to BaseActivity to request
     * permissions, so on those paths the view must be a BaseActivity.
     */
    private IP2PMessageView operationView;
    private P2PMessageModel model;
    /**
     * The order shown as currently served. It can be null when the server reports none. Its num
     * field is kept equal to historyOrders.size().
     */
    private OrderChatVo currentOrder;
    /**
     * Unfinished orders other than currentOrder, in the order produced by sortOrdersList. It stays
     * null until the first history query returns data.
     */
    private List<OrderChatVo> historyOrders;
    /**
     * The counterpart's numeric platform id, which is sent in server requests.
     */
    private int userId;
    /**
     * The counterpart's IM account id, used for FriendsManager lookups and for building chat
     * messages.
     */
    private String sessionId;
    /**
     * Launch extra. doCheckSendWelcomeText compares it with the string "conversation", and
     * showEvalualtion casts it to OrderHistoryVo.
     */
    private Serializable mExtroInfo;
    private GiftsCategoryInfo.GiftGoods mSelectedGoods;
    /**
     * A file name only, not a full path, set by getReportPhotoPath. It is empty until first
     * requested.
     */
    private String mReportFilePath;
    /**
     * Gifts waiting to be animated, with index 0 as the head. pushGiftPlayQueue creates the list
     * lazily. Being copy-on-write, it lets popGiftPlayQueue remove an entry while iterating
     * without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<GiftsCategoryInfo.GiftGoods> mGiftPlayQueue;
    /**
     * The last CP data from doQueryCardiacValue. While it is null, showCp returns false and
     * getHeadBgUri returns an empty string.
     */
    private CardiacValue mCardiacValue;

    public P2PMessagePresenter(IP2PMessageView operationView) {
        super(operationView);
        this.operationView = operationView;
        this.model = new P2PMessageModel();
        // Starts a delayed balance load so that doSendGiftGood has a diamond amount to check gift
        // prices against.
        this.doQueryAccountMoney();
    }

    /**
     * 检测用户是否绑定手机号码
     */
    public void doQueryUserIsBindPhone(int targetId) {
        // The server answers with the string "T" when the target has bound a phone. Any other
        // value, including null data, is reported to the view as unbound.
        model.doQueryUserIsBindPhone(targetId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.initUserBindPhone(TextUtils.equals(response.getData(), "T"));
            }
        });
    }

    /**
     * 查询用户拉黑和关注状态
     */
    public void doQueryUserSocialInfo() {
        // Copies the server's blacklist and follow flags into the local FriendsManager entry for
        // sessionId, so the labels from getBlackStatus and getContactAttentionStatus match the
        // server. Only the value "T" counts as set, and a null response leaves local state
        // unchanged.
        AppDataManager.getInstance().doQueryUserSocialInfo(userId, new OnResponseListener<UserSocialInfoVo>() {
            @Override
            public void onSuccessResponse(UserSocialInfoVo response) {
                if (response != null) {
                    boolean blackStatus = TextUtils.equals("T", response.getBlackStatus());
                    boolean attentionStatus = TextUtils.equals("T", response.getAttentionStatus());
                    if(blackStatus){
                        FriendsManager.getInstance().addToBlackList(sessionId,true);
                    }else{
                        FriendsManager.getInstance().removeFromBlackList(sessionId,true);
                    }

                    if(attentionStatus){
                        FriendsManager.getInstance().addContact(sessionId, false, true);
                    }else{
                        FriendsManager.getInstance().deleteContact(sessionId, true);
                    }
                }
            }
        });
    }

    public void submitShielding(String targetId, final int targetId1) {
        // Toggle: the local blacklist state decides the request, so the server is asked for the
        // opposite value. targetId is the IM account used for local lists and the event; targetId1
        // is the numeric id sent to the server.
        final boolean isBlack = FriendsManager.getInstance().isBlackUser(targetId);
        model.doQueryShielding(targetId1, !isBlack, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {

                // Local state flips only after the server succeeds, so a failed call leaves the
                // list and the menu label as they were.
                if (isBlack) {
                    FriendsManager.getInstance().removeFromBlackList(targetId,true);
                } else {
                    FriendsManager.getInstance().addToBlackList(targetId, true);
                }

                List<String> targetIds = new ArrayList<>();
                targetIds.add(targetId);
                // Listeners receive the one changed account and whether it was removed from or
                // added to the blacklist.
                EventBus.getDefault().post(new FriendChangedEvent(targetIds,isBlack?FriendChangedEvent.FriendStatus.REMODEBLACK:FriendChangedEvent.FriendStatus.ADDBLACK));
            }
        });
    }

    public void doSetMute() {
        // Toggle in the same way as submitShielding. The local mute flag picks the new value, and
        // setMessageNotify applies and broadcasts it only after the server accepts.
        final boolean isMute = FriendsManager.getInstance().isMuteUser(sessionId);
        model.doSetMute(!isMute, userId, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                setMessageNotify(!isMute);
            }
        });
    }

    public void doAttentionTa(String targetId, final int targetId1) {
        // Follow toggle: current contact membership decides whether to follow or unfollow. The
        // numeric id is sent as a string.
        final boolean isContact = FriendsManager.getInstance().isExistContact(targetId);
        model.doContactAttention(!isContact, targetId1 + "", new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                if (isContact) {
                    FriendsManager.getInstance().deleteContact(targetId,true);
                } else {
                    FriendsManager.getInstance().addContact(targetId, false,true);
                }
            }
        });
    }

    public void doQueryHistoryOrdersList() {
        int curUserId = MainApplication.getInstance().getAccount().getUserId();

        // Requests the unfinished orders between the signed-in user and the counterpart.
        model.doQueryNotFinishedHistoryOrdersList(curUserId, userId, new OnResponseListener<ApiResponse<List<OrderChatVo>>>() {
            @Override
            public void onSuccessResponse(ApiResponse<List<OrderChatVo>> response) {
                // Null data keeps the previous list, but the view is told to redraw either way.
                if (response.getData() != null) {
                    historyOrders = sortOrdersList(response.getData());
                }

                operationView.fillHistoryOrdersList();
            }
        });
    }

    public void doQueryCurrentServingOrder() {
        int curUserId = MainApplication.getInstance().getAccount().getUserId();

        // Loads the order the server marks as currently served between the two users.
        model.doQueryCurrentServingOrder(curUserId, userId, new OnResponseListener<ApiResponse<OrderChatVo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<OrderChatVo> response) {
                // Replaces currentOrder even with null, then drops its copy from historyOrders so
                // it is not listed twice.
                currentOrder = response.getData();
                filterCurrentOrder();
                // Passing false to showCurrentServingOrder here, and true after a local switch,
                // lets the view tell a server load from a user-made change.
                operationView.showCurrentServingOrder(false);
            }
        });
    }

    public void doSetCurrentServingOrder(final OrderChatVo order) {
        // menuRole 0 means the signed-in user is this order's player; 1 means the other side.
        // processOrder and showEvalualtion use the same rule.
        int menuRole = MainApplication.getInstance().getAccount().getUserId() == order.getPlayerUserId() ? 0 : 1;

        if (menuRole == 0) {
            //PLAYER不显示 设置当前服务订单
            return;
        } else {
            // Only orders that are waiting, in service, stopped or in any appeal state can become
            // current. For example, an order in BUSI_SERVICE_SURE returns here with no request.
            if (order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_APPEAL_CHECKING &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_APPEAL_CANCELED &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_APPEAL_REJECTED &&
                    order.getMergeOrderStatus() != OrderStatus.ORDER_STATUS_APPEAL_APPROVED) {
                return;
            }
        }

        model.doSetCurrentServingOrder(order.getOrderId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // Swap: the chosen order leaves the history list and the previous current order,
                // if any, goes to its front, so the total stays the same. setCurrentOrder then
                // recounts num.
                historyOrders.remove(order);
                if (currentOrder != null) {
                    historyOrders.add(0, currentOrder);
                }
                setCurrentOrder(order);
                operationView.showCurrentServingOrder(true);
            }
        });
    }

    public void doPlaymateAcceptOrderService(final OrderChatVo order) {
        model.doPlaymateAcceptOrderService(order.getOrderId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // The local order is moved to the waiting state in place instead of being
                // reloaded. Events then tell the count badge and other screens about the change.
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING);
                operationView.refreshOrderView(order);
                EventBus.getDefault().post(new ReloadOrderNotFinishedNumEvent());
                EventBus.getDefault().post(new OrderStatusChangedEvent(order.getServiceOrderId(), OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING));
            }
        });
    }

    public void doStartOrderService(final OrderChatVo order) {
        model.doStartOrderService(order.getOrderId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN);
                operationView.refreshOrderView(order);
                // After service starts, the detail query fetches the remaining service seconds for
                // the countdown.
                doQueryOrderDetailInfo(order);
                EventBus.getDefault().post(new ReloadOrderNotFinishedNumEvent());
                EventBus.getDefault().post(new OrderStatusChangedEvent(order.getServiceOrderId(), OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN));
            }
        });
    }

    public void doStopOrderService(final OrderChatVo order) {
        model.doStopOrderService(order.getOrderId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP);
                // Stopping posts only the status event, not the unfinished-count reload that
                // accept, start and finish post.
                EventBus.getDefault().post(new OrderStatusChangedEvent(order.getServiceOrderId(), OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP));
                operationView.refreshOrderView(order);
            }
        });
    }

    public void doSureFinishOrderService(final OrderChatVo order) {
        model.doSureFinishOrderService(order.getOrderId(), new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                // Only the merged status is set here, not the business status. Two local finish
                // messages tied to the service order id are inserted into the chat before the
                // events are posted.
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE);
                MessageHelper.getInstance().onCreateServerFinishMessage(sessionId, "已结束", order.getServiceOrderId());
                MessageHelper.getInstance().onCreateServerFinishMessage(sessionId, "本次交流服务已经完成，为对方打个分吧！", order.getServiceOrderId());

                EventBus.getDefault().post(new ReloadOrderNotFinishedNumEvent());
                EventBus.getDefault().post(new OrderStatusChangedEvent(order.getServiceOrderId(), OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE));

                // Prompts this user to rate the counterpart, or posts a finished event if this
                // user has already rated.
                showEvaluation(order);
            }
        });
    }

    public void doQueryOrderDetailInfo(final OrderChatVo order) {
        model.doQueryOrderDetailInfo(order.getOrderId(), new OnResponseListener<ApiResponse<OrderDetailInfoVo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<OrderDetailInfoVo> response) {
                OrderDetailInfoVo infoVo = response.getData();
                // The remaining seconds are copied only when CommonUtil.isUsedTime accepts them,
                // and refreshData then redraws. Otherwise the order keeps its old value and no
                // redraw happens.
                if (infoVo != null && infoVo.getExtra() != null && CommonUtil.isUsedTime(infoVo.getExtra().getServiceEndLeftSeconds())) {
                    order.setServiceEndLeftSeconds(infoVo.getExtra().getServiceEndLeftSeconds());
                    operationView.refreshData();
                }
            }
        });
    }

    /**
     * 查询礼物商品列表
     */
    public void doQueryGiftGoodsList(boolean isShow, boolean hideGoodNum) {
        // isShow true opens the gift panel. False only refreshes the backpack category, as happens
        // after a send.
        model.doQueryGoodsList(userId, new OnResponseListener<ApiResponse<GiftsGoodsInfos>>() {
            @Override
            public void onSuccessResponse(ApiResponse<GiftsGoodsInfos> response) {
                if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                    List<GiftsCategoryInfo> giftsCategoryInfos = response.getData().getList();
                    // 没有商品
                    int goodSize = 0;
                    // The loop stops at the first category holding any goods, so goodSize is only
                    // a non-zero marker and not a full total.
                    for (GiftsCategoryInfo categoryInfo : giftsCategoryInfos) {
                        if (categoryInfo == null || categoryInfo.getList() == null) continue;
                        goodSize += categoryInfo.getList().size();
                        if (goodSize > 0) {
                            break;
                        }
                    }

                    // When every category is null or empty, a toast is shown instead of an empty
                    // panel.
                    if (goodSize == 0) {
                        operationView.showToast("暂无礼物数据");
                        return;
                    }

                    if (isShow) {
                        operationView.showGiftsGoods(response.getData(), hideGoodNum);
                    } else {
                        // Only the first non-empty category whose enName is BAG_GOODS is passed
                        // on. If there is none, nothing is refreshed.
                        for (GiftsCategoryInfo info : giftsCategoryInfos) {
                            if (info == null
                                    || info.getList() == null
                                    || info.getList().size() == 0) continue;

                            if (TextUtils.equals(info.getEnName(), "BAG_GOODS")) {
                                operationView.refreshBagGoodsInfo(info);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送礼物
     * 1、判断是 是否选择物品
     * 2、匹配数量方式
     * 3、资产是否足够余额
     */
    public void doSendGiftGood(final GiftsCategoryInfo giftsCategoryInfo, final GiftsCategoryInfo.GiftGoods selectedGoods, String num, boolean setNumber, final OnResponseListener<GiftOrderVo> responseListener) {
        // The checks run in order, and each failure shows a toast and stops: a selected item, a
        // category, then, for non-named gifts, a positive count and enough backpack stock for
        // BAG_GOODS items.
        if (selectedGoods == null) {
            operationView.showToast("请选择物品");
            return;
        }

        if (giftsCategoryInfo == null) {
            operationView.showToast("当前类型数据无效");
            return;
        }

        boolean isNamed = TextUtils.equals(giftsCategoryInfo.getEnName(), "NAMED");

        if (!isNamed) {
            // The count arrives as text from the view. Blank text or a value of zero or less is
            // rejected.
            if (TextUtils.isEmpty(num) || Integer.valueOf(num) <= 0) {
                operationView.showToast("请选择或输入礼物数量");
                return;
            }

            if (TextUtils.equals(giftsCategoryInfo.getEnName(), "BAG_GOODS")) {
                // 背包物品不够
                if (Integer.valueOf(num) > selectedGoods.getGoodsNum()) {
                    operationView.showToast("数量不足！");
                    return;
                }
            }
        }


        // Named gifts are always sent one at a time, whatever num holds.
        final int number = isNamed ? 1 : Integer.valueOf(num);

        // Cost in diamonds. For example, price 52 times number 10 gives 520; compared with a
        // cached balance string of "500", this opens the recharge dialog below.
        int giftPrice = selectedGoods.getGoodsPrice() * number;
        String diamondsValue = MyMainIntroductionPresenter.getUsedDiamondsAmount();

        // An empty string means the balance has not loaded yet (see doQueryAccountMoney), so the
        // send is refused instead of being compared against nothing.
        if (TextUtils.isEmpty(diamondsValue)) {
            operationView.showToast("正在获取资产数据，请重试");
            return;
        }

        if (giftPrice > Float.valueOf(diamondsValue)) {
            // 弹钻石不够dialog
            operationView.showRechargeDialog(0);
            return;
        }

        if (TextUtils.equals("BAG_GOODS", giftsCategoryInfo.getEnName())) {
            // Backpack gifts use their own endpoint and pass no GiftOrderVo on. afterSendGift
            // therefore gets null data: no balance update, no naming dialog and no caller
            // callback.
            model.doSendPackageGift(userId, selectedGoods.getGoodsId(), number, new OnResponseListener<ApiResponse<GiftsCategoryInfo.GiftGoods>>() {
                @Override
                public void onMergeFailedResponse(int code, String message) {
                    // Shows the server's message, or a generic failure text when that message is
                    // empty.
                    operationView.showToast(TextUtils.isEmpty(message) ? "赠送失败" : message);
                }

                @Override
                public void onSuccessResponse(ApiResponse<GiftsCategoryInfo.GiftGoods> response) {
                    // Local stock drops by the sent count and is clamped at zero. For example, 3
                    // held minus 5 sent stores 0.
                    int goodsNum = selectedGoods.getGoodsNum() - number;
                    if (goodsNum <= 0) {
                        goodsNum = 0;
                    }
                    selectedGoods.setGoodsNum(goodsNum);

                    operationView.refreshGoodInfo();
                    afterSendGift(giftsCategoryInfo.getEnName(), selectedGoods, number, null, responseListener);
                }
            });
        } else {
            // All other categories, including NAMED, go through the ordinary send endpoint. Its
            // GiftOrderVo carries the new balance and the naming details.
            model.doSendGift(userId, number, giftsCategoryInfo.getEnName(), selectedGoods, new OnResponseListener<ApiResponse<GiftOrderVo>>() {
                @Override
                public void onSuccessResponse(ApiResponse<GiftOrderVo> response) {
                    afterSendGift(giftsCategoryInfo.getEnName(), selectedGoods, number, response.getData(), responseListener);

                    //有时间先去刷新一下物品列表
                    if (!TextUtils.isEmpty(selectedGoods.getGoodsType())) {
                        // Goods with a non-empty type are reloaded from the server 2000 ms later.
                        // new Handler() binds to the thread running this callback, which must have
                        // a Looper.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> refreshGoodsList(), 2000);
                    }
                }

                private void refreshGoodsList() {
                    // Passing false makes the reload refresh only the backpack category instead of
                    // reopening the panel.
                    doQueryGiftGoodsList(false, false);
                }
            });
        }
    }

    /**
     * 查询用户的Cp值
     */
    public void doQueryCardiacValue() {
        // Caches the CP data for getHeadBgUri and showCp before handing it to the view. Null data
        // keeps the older value.
        model.doQueryCardiacValue(userId, new OnResponseListener<ApiResponse<CardiacValue>>() {
            @Override
            public void onSuccessResponse(ApiResponse<CardiacValue> response) {
                if (response.getData() != null) {
                    mCardiacValue = response.getData();
                    operationView.showCardiacValue(response.getData());
                }
            }
        });
    }

    /**
     * The shared tail of both send paths. It builds a local gift chat message, updates the
     * balance, then either queues the animation or, for NAMED, opens the naming dialog.
     */
    private void afterSendGift(String type, GiftsCategoryInfo.GiftGoods selectedGoods, int number, GiftOrderVo data, OnResponseListener<GiftOrderVo> responseListener) {
        GiftActionData giftActionData = new GiftActionData();
        giftActionData.setGoodsId(selectedGoods.getGoodsId());
        giftActionData.setGifUrl(selectedGoods.getPic());
        giftActionData.setGoodsName(selectedGoods.getName());
        // The counterpart's IM info is looked up under "online_" plus the user id. The nickname
        // falls back to "ta" when no info is cached.
        NimUserInfo contactInfo = FriendsManager.getInstance().getContactInfo("online_" + userId);

        giftActionData.setTargetNickName(contactInfo != null ? contactInfo.getName() : "ta");
        giftActionData.setGiftNum(number + "");
        giftActionData.setType(type);

        if (data != null) {
            giftActionData.setUserNamedId(data.getUserNamedId() + "");
        }
        giftActionData.setGiftAnimation(selectedGoods.getAnimation());
        GiftAttachment giftAttachment = new GiftAttachment(giftActionData);
        IMMessage customMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "礼物消息", giftAttachment);
        // The message server id is the current order's service order id, or the current time in
        // milliseconds when no order is current. getMessageId uses the same rule.
        IMMessage messageNew = MessageHelper.getInstance().getServerIdMessage(customMessage, currentOrder != null ? currentOrder.getServiceOrderId() : System.currentTimeMillis());

        // The view receives both the message and the sent goods, so it can show the message
        // without waiting for a server echo.
        operationView.appendMessage(messageNew, selectedGoods);

        // The caller callback fires only when a GiftOrderVo exists, so backpack sends never reach
        // it.
        if (data != null && responseListener != null) {
            responseListener.onSuccessResponse(data);
        }

        // With money info cached, the remaining diamonds from the response overwrite it. With none
        // cached, a fresh balance load starts instead.
        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            if (data != null) {
                AppDataManager.getInstance().getMoneyInfo().setDiamondsValue(data.getRestAssetNum());
            }
        } else {
            AppDataManager.getInstance().doQueryAccountMoney();
        }

        // Non-named gifts are queued and playback is tried at once. playNextGift returns early
        // only when the queue is empty.
        if (!TextUtils.equals(type, "NAMED")) {
            // 加入播放队列
            pushGiftPlayQueue(selectedGoods);
            // 开始播放动画
            playNextGift(false);
        } else {
            if (data != null) {
                // The naming dialog opens with empty text so the user can enter the name for the
                // new naming record.
                operationView.showGiftNamingDialog(data.getUserNamedId(), "", data.getUserNamedStartTime(), data.getUserNamedEndTime(), selectedGoods.getPic());

                if (!TextUtils.isEmpty(data.getUserNamedEndTime())) {
                    operationView.refreshNamingTime(data.getUserNamedEndTime());
                }
            }
        }
    }

    /**
     * 更新 冠名
     */
    public void doGiftNaming(int id, String data, OnResponseListener<Boolean> responseListener) {
        if (TextUtils.isEmpty(data)) {
            operationView.showToast("请输入昵称");
            return;
        }

        // The limit counts each character counted by CommonUtil.getChineseNum as one and every
        // other character as half, rounded down. For example, 2 counted plus 3 others gives 2+1=3
        // and passes, while 2 plus 4 gives 4 and is refused.
        int length = data.length();
        int chineseNum = CommonUtil.getChineseNum(data);
        int enNum = length - chineseNum;

        if (chineseNum + (enNum / 2) > 3) {
            operationView.showToast("文字最多3个字");
            return;
        }

        // The listener gets true on server success; a failure never calls it.
        model.doUpdateNamingContent(id, data, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                if (responseListener != null) {
                    responseListener.onSuccessResponse(true);
                }
            }
        });
    }

    /**
     * 查询是否已经冠名
     */
    public void doQueryGiftNamingInfo(int userNamedId, final String url) {
        model.doQueryUserNamedInfo(userNamedId, new OnResponseListener<ApiResponse<GiftNamingInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<GiftNamingInfo> response) {
                if (response.getData() != null) {
                    // An overdue naming opens the recharge dialog with type 2. An editable one
                    // reopens the naming dialog with its stored text and period. Any other state
                    // does nothing.
                    if (response.getData().isOverdue()) {
                        operationView.showRechargeDialog(2);
                    } else if (response.getData().isEditable()) {
                        // 可编辑 显示冠名框
                        operationView.showGiftNamingDialog(userNamedId, response.getData().getNamedContent(), response.getData().getStartTime(), response.getData().getEndTime(), url);
                    }
                }
            }
        });
    }

    /**
     * 订单申诉
     */
    public void orderAppeal(final OrderChatVo order, String str, String appealReason) {
        // On success the appeal dialog closes and the order is marked locally as an unchecked
        // appeal, without reloading it.
        model.doAppeal(order.getOrderId(), str, appealReason, new OnResponseListener<ApiResponse<String>>() {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                operationView.showAppealDialog(null, false);
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED);
                operationView.refreshData();
            }
        });

    }

    public void doCheckSendWelcomeText() {
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }

        // No check is made when the user is not logged in, or when the screen was opened with the
        // extra "conversation".
        if (mExtroInfo instanceof String && TextUtils.equals("conversation", (String) mExtroInfo)) {
            return;
        }

        // Only the request is made; no result is handled here.
        model.doCheckWelcomeTextSettings(userId, new OnResponseListener<>(false));
    }

    public void close() {
        // Posts ShowPayOrderEvent before closing the view.
        EventBus.getDefault().post(new ShowPayOrderEvent());
        operationView.close();
    }

    public void processOrder(OrderChatVo info) {
        int curUserId = MainApplication.getInstance().getAccount().getUserId();
        // Routes the order's main button by merged status and by role: 0 when the signed-in user
        // is this order's player, 1 otherwise.
        int menuRole = info.getPlayerUserId() == curUserId ? 0 : 1;

        OrderStatus orderStatus = info.getMergeOrderStatus();
        if (OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING == orderStatus) {

            //只有只有玩伴可以操作
            if (menuRole != 1) return;

            this.doPlaymateAcceptOrderService(info);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == orderStatus) {
            // Waiting for service: the view asks for confirmation. The boolean is true here and
            // false for the stopped state below.
            operationView.popupConfirmDialog(true, info);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == orderStatus) {
            // In service: either side stops the service directly, with no dialog.
            this.doStopOrderService(info);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == orderStatus) {
            //只有PLAYER可以操作  确定结束
            if (menuRole == 1) return;
            // Stopped: only role 0 gets the confirm dialog for finishing.
            operationView.popupConfirmDialog(false, info);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == orderStatus) {
            //PLAYER已评价或PLAYMATE已评价就不处理事件   评价订单
            if (menuRole == 0) {
                // Finished: each side is prompted to rate the other only if its own evaluation
                // flag is not "T".
                if (!TextUtils.equals("T", info.getPlayerEvaluateStatus())) {
                    int toUserId = info.getPlaymateUserId();
                    operationView.showEvaluationPopupWindow(toUserId, info);
                }
            } else {
                if (!TextUtils.equals("T", info.getPlaymateEvaluateStatus())) {
                    int toUserId = info.getPlayerUserId();
                    operationView.showEvaluationPopupWindow(toUserId, info);
                }
            }
        }
    }

    /**
     * Applies a pushed order-status system message to the matching local order, refreshes the
     * view, and asks for the unfinished count to reload.
     */
    public void receivedOrderServiceInfo(SystemMessageInfo info) {
        long serviceOrderId = -1;
        CustomOrderStatusNotification.ExtraBean data = null;

        // The service order id comes from the message itself. If it is missing or not positive, it
        // is taken from the CustomOrderStatusNotification extra, which also supplies the
        // evaluation flags for EVALUATION_SURE. A notification without extra is ignored.
        if (info.getServiceOrderId() != null) {
            serviceOrderId = info.getServiceOrderId();
        }

        // 没有订单id时从通知的附加数据中获取
        if (serviceOrderId <= 0) {
            Object object = info.getData();
            if (object instanceof CustomOrderStatusNotification) {
                CustomOrderStatusNotification notificationInfo = (CustomOrderStatusNotification) object;
                if (notificationInfo.getExtra() == null) {
                    return;
                }
                data = notificationInfo.getExtra();
                serviceOrderId = notificationInfo.getExtra().getYwwServiceId();
            }
        }

        // History is searched first, then currentOrder.
        OrderChatVo order = findOrderChat(serviceOrderId);
        // 历史订单中没有时再匹配当前订单
        if (order == null) {
            if (currentOrder != null && serviceOrderId == currentOrder.getServiceOrderId()) {
                order = currentOrder;
            }
        }

        // Unknown order: nothing is updated. The current serving order is reloaded for
        // SET_SERVICE_SHOW with id 0, or when no current order is loaded. No count-reload event is
        // posted on this path.
        if (order == null) {
            if (TextUtils.equals("SET_SERVICE_SHOW", info.getEventCode()) && serviceOrderId == 0) {
                doQueryCurrentServingOrder();
            } else {
                if (currentOrder == null) {
                    doQueryCurrentServingOrder();
                }
            }
            return;
        }
        // Each event code sets the same fields the matching user action would. SERVICE_IN also
        // fetches the detail for the countdown, and SERVICE_SURE also prompts for evaluation.
        if (TextUtils.equals("SERVICE_IN", info.getEventCode())) {
            // 开始交流
            order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN.getEnValue());
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN);
            doQueryOrderDetailInfo(order);
            operationView.refreshOrderView(order);
        } else if (TextUtils.equals("SERVICE_STOP", info.getEventCode())) {
            // 等待确认结束
            order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP.getEnValue());
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP);
            operationView.refreshOrderView(order);
        } else if (TextUtils.equals("SERVICE_SURE", info.getEventCode())) {
            // 已经结束
            order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE.getEnValue());
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE);
            operationView.refreshOrderView(order);

            showEvaluation(order);
        } else if (TextUtils.equals("EVALUATION_SURE", info.getEventCode())) {

            // Evaluation flags come only from the notification extra; without it this event
            // changes nothing. The order becomes EVALUATED only when both flags are "T". For
            // example, a player flag of "T" with any other playmate value keeps the old merged
            // status.
            if (data != null) {
                // 评价
                order.setPlayerEvaluateStatus(data.getPlayerEvaluateStatus());
                order.setPlaymateEvaluateStatus(data.getPlaymateEvaluateStatus());

                boolean isFinished = TextUtils.equals(order.getPlayerEvaluateStatus(), "T") && TextUtils.equals(order.getPlaymateEvaluateStatus(), "T");
                if (isFinished) {
                    order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_EVALUATED);
                }

                operationView.refreshOrderView(order);
            }
        } else if (TextUtils.equals("APPEAL_UN_CHECK", info.getEventCode())) {
            // 申诉
            order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED.getEnValue());
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED);
            operationView.refreshData();
        } else if (TextUtils.equals("APPEAL_CANCEL", info.getEventCode())) {
            // 取消申诉
            order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_CANCELED.getEnValue());
            // Cancelled and rejected appeals fall back to the status derived from the order and
            // business statuses with an empty appeal status, while the appeal status field keeps
            // the new value.
            order.setMergeOrderStatus(OrderStatus.mergeOrderStatus(order.getOrderStatus(), order.getOrderBusiStatus(), ""));
            operationView.refreshData();
        } else if (TextUtils.equals("APPEAL_CHECKING", info.getEventCode())) {
            // 申诉审核中

            order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_CHECKING.getEnValue());
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_CHECKING);
            operationView.refreshData();
        } else if (TextUtils.equals("APPEAL_REJECTED", info.getEventCode())) {
            // 申诉审核失败

            order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_REJECTED.getEnValue());
            order.setMergeOrderStatus(OrderStatus.mergeOrderStatus(order.getOrderStatus(), order.getOrderBusiStatus(), ""));
            operationView.refreshData();

        } else if (TextUtils.equals("APPEAL_APPROVED", info.getEventCode())) {
            // 申诉审核成功

            order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_APPROVED.getEnValue());
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_APPROVED);
            operationView.refreshData();
        } else if (TextUtils.equals("SET_SERVICE_SHOW", info.getEventCode())) {
            // 设置当前服务的订单
            if (order != null) {
                // The found order becomes current: it leaves the history list and the old current
                // order goes to the front.
                if (historyOrders != null) {
                    historyOrders.remove(order);
                    historyOrders.add(0, currentOrder);
                }

                setCurrentOrder(order);
                operationView.showCurrentServingOrder(true);
            } else {
                if (currentOrder != null) {
                    if (info.getServiceOrderId() == currentOrder.getServiceOrderId()) {
                        operationView.refreshOrderView(order);
                    } else {
                        doQueryCurrentServingOrder();
                    }
                } else {
                    doQueryCurrentServingOrder();
                }
            }
        }

        // Every handled event ends by asking for the unfinished-order count to reload.
        EventBus.getDefault().post(new ReloadOrderNotFinishedNumEvent());
    }

    public void appealSubmit(final OrderChatVo info, String appealReason, String ct) {

        // The appeal form checks run in order, each failing with a toast: a reason is present, its
        // weighted length is 20 to 500, and a contact is present and numeric.
        if (TextUtils.isEmpty(appealReason)) {
            operationView.showToast("请输入申诉原因");
            return;
        }

        int length = appealReason.length();
        int chineseNum = CommonUtil.getChineseNum(appealReason);
        int enNum = length - chineseNum;

        // Weighted length counts as in doGiftNaming. For example, 10 counted characters plus 21
        // others gives 10+10=20, the minimum accepted.
        int number = chineseNum + (enNum / 2);
        if (number < 20 || number > 500) {
            operationView.showToast("申诉原因的文字长度为20~500个字");
            return;
        }

        if (TextUtils.isEmpty(ct)) {
            operationView.showToast("请输入手机号或QQ号");
            return;
        }

        if (!CommonUtil.isNumeric(ct)) {
            operationView.showToast("联系方式：只能是数字");
            return;
        }

        orderAppeal(info, ct, appealReason);
    }

    /**
     * Applies the mute flag for sessionId locally and posts MuteListChangedNotify so other screens
     * update.
     */
    private void setMessageNotify(boolean mute) {
        FriendsManager.getInstance().setMessageNotify(mute, sessionId, true);
        EventBus.getDefault().post(new MuteListChangedNotify(sessionId, mute));
    }

    /**
     * Menu label for the follow item, taken from local contact state only: the unfollow text when
     * already a contact.
     */
    public static String getContactAttentionStatus(String targetId) {
        boolean isContact = FriendsManager.getInstance().isExistContact(targetId);
        return isContact ? "取消关注" : "关注";
    }

    public static String getContactMessageNotifyStatus(String targetId) {
        // Label for the do-not-disturb item, taken from the local mute state.
        boolean isMute = FriendsManager.getInstance().isMuteUser(targetId);
        return isMute ? "解除免打扰" : "消息免打扰";
    }

    public static String getBlackStatus(String targetId) {
        // Label for the blacklist item, taken from the local blacklist state.
        boolean isBlackUser = FriendsManager.getInstance().isBlackUser(targetId);
        return isBlackUser ? "解除黑名单" : "拉黑";
    }

    private void showEvaluation(OrderChatVo order) {
        //显示评价
        int userId = 0;
        boolean hasEvaluation = true;

        // The signed-in user's own flag decides: not rated shows the popup, already rated posts
        // EvaluaitonEventFinishedEvent instead.
        if (MainApplication.getInstance().getAccount().getUserId() == order.getPlayerUserId()) {
            userId = order.getPlaymateUserId();
            hasEvaluation = TextUtils.equals("T", order.getPlayerEvaluateStatus());
        } else {
            userId = order.getPlayerUserId();
            hasEvaluation = TextUtils.equals("T", order.getPlaymateEvaluateStatus());
        }

        if (!hasEvaluation) {
            operationView.showEvaluationPopupWindow(userId, order);
        } else {
            EventBus.getDefault().post(new EvaluaitonEventFinishedEvent(userId, order));
        }
    }

    public void doQueryCurrentUserInfo() {
        List<String> accounts = new ArrayList<>();
        accounts.add(sessionId);

        // Fetches the IM profile for sessionId. The first result refreshes the cached contact, is
        // broadcast and is shown. An empty result changes nothing.
        SWIMSDKHelper.fetchUserInfo(accounts, new OnResponseListener<List<NimUserInfo>>() {
            @Override
            public void onSuccessResponse(List<NimUserInfo> response) {
                if (response != null && response.size() > 0) {
                    FriendsManager.getInstance().refreshFriendContact(sessionId, response.get(0));
                    EventBus.getDefault().post(new FethchNimUserInfoEvent(response.get(0)));
                    operationView.refreshImUserInfo(response.get(0));
                }
            }
        });
    }

    /**
     * Two fixed entries for the extra panel, each set with a fixed goods id.
     */
    public List<GiftsCategoryInfo.GiftGoods> getBottomMoreList() {
        List<GiftsCategoryInfo.GiftGoods> list = new ArrayList<>();
        GiftsCategoryInfo.GiftGoods goods1 = new GiftsCategoryInfo.GiftGoods();
        goods1.setName("礼物");
        goods1.setGoodsId(6000002);
        GiftsCategoryInfo.GiftGoods goods2 = new GiftsCategoryInfo.GiftGoods();
        goods2.setName("冠名");
        goods2.setGoodsId(6000003);
        list.add(goods1);
        list.add(goods2);

        return list;
    }

    public void processCurrentOrder() {
        OrderChatVo order = getCurrentOrder();
        // With no current order, a toast is shown instead of processing.
        if (order == null) {
            CommonUtil.showToast("订单数据无效");
            return;
        }

        processOrder(order);
    }

    public void processCurrentOrderAppeal() {
        OrderChatVo order = getCurrentOrder();
        if (order == null) {
            CommonUtil.showToast("订单数据无效");
            return;
        }

        // When isAppealLayout is true, no appeal dialog opens.
        if (order.isAppealLayout()) {
            return;
        }

        operationView.showAppealDialog(order, true);
    }

    public void processOtherOrderAppeal(OrderChatVo order) {
        // Same as processCurrentOrderAppeal, but for an order chosen from the history list.
        if (order == null) {
            CommonUtil.showToast("订单数据无效");
            return;
        }

        if (order.isAppealLayout()) {
            return;
        }

        operationView.showAppealDialog(order, true);
    }

    public void showEvalualtion() {
        // Precondition: the extra info must be an OrderHistoryVo, or this cast throws
        // ClassCastException. Evaluation is prompted only for a finished order that the user has
        // not yet rated.
        OrderHistoryVo order = (OrderHistoryVo) getExtroInfo();
        int menuRole = MainApplication.getInstance().getAccount().getUserId() == order.getPlayerUserId() ? 0 : 1;

        boolean evaluationResult = false;
        if (menuRole == 0) {
            evaluationResult = TextUtils.equals("T", order.getPlayerEvaluateStatus());
        } else {
            evaluationResult = TextUtils.equals("T", order.getPlaymateEvaluateStatus());
        }

        if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == order.getMergeOrderStatus()) {
            if (!evaluationResult) {
                int toUserId = menuRole == 0 ? order.getPlaymateUserId() : order.getPlayerUserId();
                operationView.showEvaluationPopupWindow(toUserId, order);
            }
        }
    }

    public void appendExtraInfo(IMMessage message) {
        // 推送附加数据："sessionID"、"jumpType"（"IM"表示跳转到P2P）、"fromAccountId"（平台内用户Id）
        if (message.getPushPayload() == null) {
            Map<String, Object> payLoad = new HashMap<>();
            payLoad.put("sessionID", "" + message.getFromAccount());
            payLoad.put("jumpType", "IM");
            payLoad.put("fromAccountId", MainApplication.getInstance().getAccount().getUserId() + "");
            message.setPushPayload(payLoad);
        } else {
            Map<String, Object> payLoad = message.getPushPayload();
            payLoad.put("sessionID", "" + message.getFromAccount());
            payLoad.put("jumpType", "IM");
            payLoad.put("fromAccountId", MainApplication.getInstance().getAccount().getUserId() + "");
        }
    }

    public OrderChatVo getCurrentOrder() {
        return currentOrder;
    }

    public long getMessageId() {
        // Uses the same id rule as afterSendGift.
        return currentOrder != null ? currentOrder.getServiceOrderId() : System.currentTimeMillis();
    }

    public void setCurrentOrder(OrderChatVo currentOrder) {
        this.currentOrder = currentOrder;
        // The argument must be non-null, because num is set on it right away. num becomes 0 when
        // no history list is loaded.
        this.currentOrder.setNum(historyOrders == null ? 0 : historyOrders.size());
    }

    public GiftsCategoryInfo.GiftGoods existGoods(List<GiftsCategoryInfo.GiftGoods> list, int goodsId) {
        // Linear search by goods id that returns the first match or null. The list must be
        // non-null.
        for (GiftsCategoryInfo.GiftGoods goods: list) {
            if (goodsId == goods.getGoodsId()) {
                return goods;
            }
        }

        return null;
    }

    public GiftsCategoryInfo.GiftGoods getNarratorGoods() {
        // A fixed entry built on each call, so callers get a new object every time.
        GiftsCategoryInfo.GiftGoods goods = new GiftsCategoryInfo.GiftGoods();
        goods.setGoodsId(6000001);
        goods.setName("插入旁白");
        return goods;
    }

    public String getNickName() {
        return operationView.getNickName();
    }

    /**
     * Matches by service order id, whereas filterCurrentOrder matches by order id.
     */
    private OrderChatVo findOrderChat(long orderId) {
        if (historyOrders == null || historyOrders.size() <= 0) {
            return null;
        }

        for (OrderChatVo order : historyOrders) {
            if (orderId == order.getServiceOrderId()) {
                return order;
            }
        }

        return null;
    }

    /**
     * Groups orders by merged status and joins the groups: in service, waiting, stopped, finished,
     * all other statuses, and appeal checking or approved last. Order inside each group is kept,
     * and null input gives a new empty list. For example, [SURE A, IN B, APPEAL_APPROVED C,
     * WAITING D] becomes [B, D, A, C].
     */
    public List<OrderChatVo> sortOrdersList(List<OrderChatVo> list) {
        if (list == null) {
            return new ArrayList<>();
        }

        List<OrderChatVo> orderWaitingList = new ArrayList<>();
        List<OrderChatVo> serviceInList = new ArrayList<>();
        List<OrderChatVo> serviceStopList = new ArrayList<>();
        List<OrderChatVo> serviceSureList = new ArrayList<>();
        List<OrderChatVo> serviceApproveList = new ArrayList<>();
        List<OrderChatVo> serviceOtherList = new ArrayList<>();
        List<OrderChatVo> finalList = new ArrayList<>();

        for (OrderChatVo order : list) {
            OrderStatus orderStatus = order.getMergeOrderStatus();
            if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == orderStatus) {
                orderWaitingList.add(order);
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == orderStatus) {
                serviceInList.add(order);
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == orderStatus) {
                serviceStopList.add(order);
            } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == orderStatus) {
                serviceSureList.add(order);
            } else if (OrderStatus.ORDER_STATUS_APPEAL_CHECKING == orderStatus || OrderStatus.ORDER_STATUS_APPEAL_APPROVED == orderStatus) {
                serviceApproveList.add(order);
            } else {
                serviceOtherList.add(order);
            }
        }

        finalList.addAll(serviceInList);
        finalList.addAll(orderWaitingList);
        finalList.addAll(serviceStopList);
        finalList.addAll(serviceSureList);
        finalList.addAll(serviceOtherList);
        finalList.addAll(serviceApproveList);

        return finalList;
    }

    public List<OrderChatVo> getHistoryOrders() {
        return historyOrders;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Serializable getExtroInfo() {
        return mExtroInfo;
    }

    public void setExtroInfo(Serializable extroInfo) {
        mExtroInfo = extroInfo;
    }

    /**
     * If the removed order is the current one, the current order is reloaded from the server. The
     * order is then dropped from history and num is recounted before the view redraws.
     */
    public void orderRemove(OrderChatVo order) {
        if (currentOrder != null) {
            if (order.getServiceOrderId() == currentOrder.getServiceOrderId()) {
                this.doQueryCurrentServingOrder();
            }
        }

        if (historyOrders != null) {
            historyOrders.remove(order);
            if (currentOrder != null) {
                currentOrder.setNum(historyOrders.size());
            }
        }
        operationView.refreshData();
    }

    public boolean isFreeOrder(OrderChatVo order) {
        // Free orders have the activity type FREE_YW; a null order is not free.
        return order != null && TextUtils.equals("FREE_YW", order.getActivityType());
    }

    public boolean isSchduleData(OrderChatVo order) {
        // Countdown data applies only to an in-service order whose remaining seconds pass
        // CommonUtil.isUsedTime.
        return order != null &&
                CommonUtil.isUsedTime(order.getServiceEndLeftSeconds())
                && order.getMergeOrderStatus() == OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN;

    }

    public boolean hasAudioPermission() {
        return PermissionsUtils.checkPermission(MainApplication.getInstance(), Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasWritePermission() {
        return PermissionsUtils.checkPermission(MainApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void showGiftNumberInput(boolean isShow) {
        operationView.showGiftNumberInput(isShow);
    }

    public GiftsCategoryInfo.GiftGoods getSelectedGoods() {
        return mSelectedGoods;
    }

    public void setSelectedGoods(GiftsCategoryInfo.GiftGoods selectedGoods) {
        mSelectedGoods = selectedGoods;
    }

    public static List<GiftNumberItem> getFixedGiftNumberList() {
        // Preset counts with their labels. The first entry, value 0, is labelled for custom input.
        List<GiftNumberItem> list = new ArrayList<>();
        list.add(new GiftNumberItem(0, "自定义"));
        list.add(new GiftNumberItem(1314, "一生一世"));
        list.add(new GiftNumberItem(520, "我爱你"));
        list.add(new GiftNumberItem(288, "要抱抱"));
        list.add(new GiftNumberItem(99, "长长久久"));
        list.add(new GiftNumberItem(52, "只爱你"));
        list.add(new GiftNumberItem(1, "一心一意"));

        return list;
    }

    /**
     * 压入播放列表
     */
    public void pushGiftPlayQueue(GiftsCategoryInfo.GiftGoods goods) {
        // Null goods are ignored. The contains check relies on GiftGoods.equals. The stored entry
        // is a copy stamped with the current time, which popGiftPlayQueue can match by goods id
        // and creation time.
        if (goods == null) return;
        if (mGiftPlayQueue == null) {
            mGiftPlayQueue = new CopyOnWriteArrayList<>();
        }

        if (mGiftPlayQueue.contains(goods)) {
            return;
        }

        GiftsCategoryInfo.GiftGoods pushGoods = copyNewGift(goods);
        mGiftPlayQueue.add(pushGoods);
    }

    /**
     * 出队列
     */
    public void popGiftPlayQueue(GiftsCategoryInfo.GiftGoods goods) {
        // Removes the exact entry when equals finds one. Otherwise it removes the first entry with
        // the same goods id and creation time. A missing queue or null goods does nothing.
        if (goods == null || mGiftPlayQueue == null) {
            return;
        }

        if (mGiftPlayQueue.contains(goods)) {
            mGiftPlayQueue.remove(goods);
            return;
        }

        for (GiftsCategoryInfo.GiftGoods goods1: mGiftPlayQueue) {
            if (goods1.getGoodsId() == goods.getGoodsId() && goods1.getCreateTime() == goods.getCreateTime()) {
                mGiftPlayQueue.remove(goods1);
                break;
            }
        }
    }

    public String getHeadBgUri(boolean isOwner) {
        // Picks the CP background for an avatar. On the owner side a player gets the player image
        // and a non-player the playmate image; the other side is mirrored. Returns empty when CP
        // data is missing or the background is off.
        if (mCardiacValue != null && mCardiacValue.isShowBackground()) {
            boolean isPlayer = CareerHallPresenter.isPlayer();
            if (isOwner) {
                return isPlayer ? mCardiacValue.getShowBackgroundPlayerAvatar() : mCardiacValue.getShowBackgroundPlaymateAvatar();
            } else {
                return isPlayer ? mCardiacValue.getShowBackgroundPlaymateAvatar() : mCardiacValue.getShowBackgroundPlayerAvatar();
            }
        }

        return "";
    }

    public boolean showCp() {
        if (mCardiacValue == null){
            return false;
        }
        return  mCardiacValue.isShowBackground();
    }

    /**
     * Copies display and price fields but not stock, and stamps createTime with the current
     * milliseconds so that two queued copies of one gift can be told apart.
     */
    private GiftsCategoryInfo.GiftGoods copyNewGift(GiftsCategoryInfo.GiftGoods oldGift) {
        GiftsCategoryInfo.GiftGoods newGift = new GiftsCategoryInfo.GiftGoods();
        newGift.setPic(oldGift.getPic());
        newGift.setName(oldGift.getName());
        newGift.setAnimation(oldGift.getAnimation());
        newGift.setGoodsId(oldGift.getGoodsId());
        newGift.setGoodsPrice(oldGift.getGoodsPrice());
        newGift.setGoodsPriceFreeType(oldGift.getGoodsPriceFreeType());
        newGift.setIcon(oldGift.getIcon());
        newGift.setPriceRemark(oldGift.getPriceRemark());
        newGift.setUnitType(oldGift.getUnitType());
        newGift.setWealthId(oldGift.getWealthId());
        newGift.setCreateTime(System.currentTimeMillis());
        return newGift;
    }

    /**
     * @param download 当前动画资源需要下载时，是否尝试播放队列中的下一个动画
     */
    public void playNextGift(boolean download) {
        // Reads the head of the queue without removing it; entries leave only through
        // popGiftPlayQueue.
        if (mGiftPlayQueue == null || mGiftPlayQueue.size() == 0) {
            return;
        }

        GiftsCategoryInfo.GiftGoods goods = mGiftPlayQueue.get(0);

        // Playable now: storage permission is requested if write access is missing, but the
        // animation is shown right away without waiting for the result.
        if (GiftsManager.getInstance().canPlayAnimation(goods)) {
            boolean checkPermission = PermissionsUtils.checkPermission(MainApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!checkPermission) {
                BaseActivity activity = (BaseActivity) operationView;
                activity.requestPermissionsResult(null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            operationView.showGiftsGoodsAnimation(goods);
        } else {
            // Not playable and the resource is missing: download it, and when download is true
            // also show the second entry if it is already playable. If it is not playable and
            // nothing needs downloading, nothing happens.
            if (GiftsManager.getInstance().isNeedDownloadGiftResource(goods.getAnimation())) {
                operationView.showToast("正在下载动画资源，请等待");
                downloadGiftResource(goods);

                if (download && mGiftPlayQueue.size() >= 2) {
                    GiftsCategoryInfo.GiftGoods goods2 = mGiftPlayQueue.get(1);
                    if (GiftsManager.getInstance().canPlayAnimation(goods2)) {
                        operationView.showGiftsGoodsAnimation(goods2);
                    }
                }
            }
        }
    }

    public String getReportPhotoPath() {
        // Returns only a file name made from the current time in milliseconds plus ".jpg", after
        // making sure the app image directory exists.
        mReportFilePath = "";
        mReportFilePath = new Date().getTime() + ".jpg";
        File file = new File(AppUtil.getImageDir(MainApplication.getInstance()));
        if (!file.exists()) {
            file.mkdirs();
        }

        return mReportFilePath;
    }

    public String getSavedCameraFilePath() {
        // Creates the name lazily, so repeated calls return the same name until getReportPhotoPath
        // runs again.
        if (TextUtils.isEmpty(mReportFilePath)) {
            getReportPhotoPath();
        }

        return mReportFilePath;
    }

    private void downloadGiftResource(GiftsCategoryInfo.GiftGoods goods) {
        // Downloads the animation, asking for storage permission first when it is missing; if the
        // permission is denied, nothing is downloaded. After a successful download callback it
        // waits 100 ms, then calls playNextGift(false) if the gift is now playable, or
        // playNextGift(true) so the next queued gift can play instead.
        boolean checkPermission = PermissionsUtils.checkPermission(MainApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!checkPermission) {
            BaseActivity activity = (BaseActivity) operationView;

            activity.requestPermissionsResult(new OnResponseListener<Boolean>() {
                @Override
                public void onSuccessResponse(Boolean response) {
                    if (response) {
                        GiftsManager.getInstance().downloadGiftResource(goods, new OnResponseListener<GiftsCategoryInfo.GiftGoods>() {
                            @Override
                            public void onSuccessResponse(GiftsCategoryInfo.GiftGoods response) {
                                Handler handler = new Handler();
                                // The Handler posts on the Looper of the thread that delivered the
                                // download callback.
                                handler.postDelayed(() -> playAfterDownload(response), 100);
                            }

                            private void playAfterDownload(GiftsCategoryInfo.GiftGoods goods) {
                                if (GiftsManager.getInstance().canPlayAnimation(goods)) {
                                    playNextGift(false);
                                } else {
                                    // 不能播放表示下载没有成功 尝试播放下一个动画
                                    playNextGift(true);
                                }
                            }
                        });
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            GiftsManager.getInstance().downloadGiftResource(goods, new OnResponseListener<GiftsCategoryInfo.GiftGoods>() {
                @Override
                public void onSuccessResponse(GiftsCategoryInfo.GiftGoods response) {
                    Handler handler = new Handler();
                    // Same retry as the permission path above: a 100 ms delay, then replay or fall
                    // through to the next gift.
                    handler.postDelayed(() -> playAfterDownload(response), 100);
                }

                private void playAfterDownload(GiftsCategoryInfo.GiftGoods goods1) {
                    if (GiftsManager.getInstance().canPlayAnimation(goods1)) {
                        playNextGift(false);
                    } else {
                        playNextGift(true);
                    }
                }
            });
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" input into the year-month-day layout with Chinese characters
     * and no seconds. Blank or unparsable input gives an empty string. New SimpleDateFormat
     * objects are built on each call.
     */
    public static String convertDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
        try {
            Date d1 = sdf1.parse(date);
            return sdf.format(d1);
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Parses and formats with the same minute pattern. parse(String) may stop before the end of
     * the text, so trailing seconds are dropped. Blank or unparsable input returns an empty
     * string.
     */
    public String convertDate2(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = sdf.parse(date);
            return sdf.format(d1);
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Reads one key from the IM user's extension map as text. A null user, a missing map or key, a
     * null value or empty text all return an empty string.
     */
    public String getValue(String key, NimUserInfo imUserInfo) {
        if (imUserInfo == null) {
            return "";
        }

        Map<String, Object> map = imUserInfo.getExtensionMap();

        if (map != null && map.get(key) != null && !TextUtils.isEmpty(map.get(key).toString())) {
            return map.get(key).toString();
        }

        return "";
    }

    public void changeBottomMorePanelHeight(boolean isBigger) {
        operationView.changeBottomMorePanelHeight(isBigger);
    }

    /**
     * Removes the history entry with the current order's order id (the last one if there are
     * several) and recounts num. Does nothing when either value is missing or the history is
     * empty.
     */
    private void filterCurrentOrder() {
        if (currentOrder == null || historyOrders == null || historyOrders.size() <= 0) {
            return;
        }

        OrderChatVo chatVoNew = null;
        for (OrderChatVo orderChatVo : historyOrders) {
            if (orderChatVo.getOrderId() == currentOrder.getOrderId()) {
                chatVoNew = orderChatVo;
            }
        }

        if (chatVoNew != null) {
            historyOrders.remove(chatVoNew);
        }

        currentOrder.setNum(historyOrders.size());
    }

    /**
     * Skips when the user is not logged in or the money info is already cached. Otherwise it loads
     * the balance after 800 ms through an RxJava timer, which runs on RxJava's computation
     * scheduler by default.
     */
    private void doQueryAccountMoney() {
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }

        if (AppDataManager.getInstance().getMoneyInfo() != null) {
            return;
        }

        // 等待800毫秒后 再去调接口
        Observable.timer(800, TimeUnit.MILLISECONDS).subscribe(aLong -> AppDataManager.getInstance().doQueryAccountMoney());
    }
}
