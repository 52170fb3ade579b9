/*
 * Shows one system account's IM conversation as typed notices: interactive, official notify, order
 * and push messages. Each doQuery method picks an anchor message, either the last item shown or an
 * empty message timed from now. It loads one page of local history through getLocalMessageList,
 * parses each IMMessage into a view object and passes the page to the view's fillData. A listener
 * registered in the constructor parses live custom messages the same way and counts them in
 * mUnReadCount, which also places a history divider during paging. Order taps go through
 * processOrderMessage, which may fetch order details and then route by the latest status in
 * processOrderMessage2Step. Closed and refunded orders are cached in orderStatusMap.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.R;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.AppDataManager;
import com.lanbebex.abouttoplay.business.manager.im.IMNotificationManager;
import com.lanbebex.abouttoplay.business.manager.im.MessageParserHelper;
import com.lanbebex.abouttoplay.business.manager.im.NIMManager;
import com.lanbebex.abouttoplay.business.manager.im.SWIMSDKHelper;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.events.FethchNimUserInfoEvent;
import com.lanbebex.abouttoplay.entity.listeners.OnReceivedIMessageListener;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;
import com.lanbebex.abouttoplay.entity.vo.SystemPushMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.ContinuePayOrderSuccessEvent;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.MergedOfficeMessageModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMergedOfficeMessageModel;
import com.lanbebex.abouttoplay.mvp.view.IMergedOfficeMessageView;
import com.lanbebex.abouttoplay.ui.activities.common.KSYVideoActivity;
import com.lanbebex.abouttoplay.ui.activities.common.PhotoDisplayActivity;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderDetailInfoActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderListActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.FileUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 合并通知消息
 */

public class MergedOfficeMessagePresenter extends BasePresenter<IMergedOfficeMessageView> {

    /**
     * 每次加载的消息条数
     */
    public static final int PAGE_SIZE = SWIMSDKHelper.getInstance().getUiKitOptions().messageCountLoadOnce;

    /**
     * 分页请求未读数量，如果大于0，则尝试插入一条历史记录标识
     */
    private int mUnReadCount = 0;

    /**
     * The model that runs the order detail request; only doQueryOrderDetailInfo uses it.
     */
    private IMergedOfficeMessageModel mModel;
    /**
     * The IM account of the conversation shown. It chooses which parser the live listener calls,
     * anchors the empty messages for three of the queries, and names the session whose unread
     * count and notifications are cleared.
     */
    private String accountId;

    /**
     * Maps an order id to the closed or refunded status value. Only processOrderMessage2Step fills
     * it, after a detail fetch, and processOrderMessage reads it to turn a tap away without
     * another request. Nothing in this class removes entries, so they last as long as the
     * presenter.
     */
    private HashMap<Long, String> orderStatusMap = new HashMap<>();

    /**
     * The oldest push message loaded so far; the next page of pushes starts there.
     */
    private IMMessage pushAnchor;

    /**
     * Registering the listener here sends live messages to the view as soon as the presenter
     * exists, so the owner must later call registerMessageListener(false) to undo it.
     */
    public MergedOfficeMessagePresenter(IMergedOfficeMessageView operationView, String accountId) {
        super(operationView);
        this.mModel = new MergedOfficeMessageModel();
        this.accountId = accountId;

        registerMessageListener(true);
        // The user info is fetched once per presenter, and the result goes out through EventBus
        // rather than through the view.
        doQueryCurrentUserInfo();
    }

    /**
     * 查询订单详情
     */
    public void doQueryOrderDetailInfo(final Activity activity, final OrderMessageVo.OrderMessage message, final String eventCode) {
        // The detail request is asynchronous and only its success callback is handled here, so a
        // tap on an order whose details don't load leads to nothing visible.
        mModel.doQueryOrderDetailInfo(message.getOrderId(), new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object object) {
                handleOrderDetailResponse((ApiResponse<OrderDetailInfoVo>) object);
            }

            public void handleOrderDetailResponse(ApiResponse<OrderDetailInfoVo> response) {
                OrderDetailInfoVo info = response.getData();
                // A response without data stops here, before any routing or caching.
                if (info == null) {
                    return;
                }

                // eventCode is the code the message carried when it was tapped, so step three can
                // compare that old code with the order's current status.
                processOrderMessage2Step(activity, message, eventCode, info);
            }
        });
    }

    /**
     * 修改用户互动消息设置
     */
    public void doModifyInteractiveMessageDisturb(boolean isChecked) {
        // Only stores the flag; no list is reloaded or filtered again by this call.
        AppDataManager.saveInteractiveSetting(isChecked);
    }

    /**
     * 消息监听
     *
     * @param isRegister
     */
    public void registerMessageListener(boolean isRegister) {
        // true adds the shared listener; false removes it and then clears this account's unread
        // count and its status bar notifications, so the false call belongs where the screen is
        // torn down.
        if (isRegister) {
            NIMManager.getInstance().registerMessageListener(listener);
        } else {
            NIMManager.getInstance().unRegisterMessageListener(listener);
            //清除消息未读状态
            NIMClient.getService(MsgService.class).clearUnreadCount(accountId, SessionTypeEnum.P2P);

            //清除所有在状态栏的消息通知
            IMNotificationManager.removeIMessageNotification(accountId);
        }
    }

    /**
     * @param isNeedRefresh
     * @param contentList
     */
    public void doQueryOfficeNotifyList(final boolean isNeedRefresh, List<OfficeNotifyVo> contentList) {
        // The last item in the list already shown becomes the anchor, so the next page continues
        // from where the list ends.
        IMMessage anchorMessage = null;
        if (contentList != null && contentList.size() > 0) {
            OfficeNotifyVo lastItem = contentList.get(contentList.size() - 1);
            anchorMessage = lastItem.getMessage();
        }
        if (anchorMessage == null) {
            // With no list, or a last item without a message, the anchor is an empty message timed
            // 3600000 ms, one hour, after now.
            anchorMessage = MessageBuilder.createEmptyMessage(accountId, SessionTypeEnum.P2P, System.currentTimeMillis() + 3600000l);
        }

        getLocalMessageList(anchorMessage, PAGE_SIZE, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                convertToOfficeNotifyList((List<IMMessage>) object);
            }


            public void convertToOfficeNotifyList(List<IMMessage> imMessages) {
                List<OfficeNotifyVo> tempList = new ArrayList<>();
                if (imMessages != null) {
                    for (IMMessage item : imMessages) {
                        // Messages the parser can't turn into an official notice are dropped, so a
                        // page can hold fewer than PAGE_SIZE items, even none, and fillData still
                        // runs with that list.
                        OfficeNotifyVo notifyVo = parseOfficeNotifyMessage(item, false);
                        if (notifyVo == null) {
                            continue;
                        }

                        tempList.add(notifyVo);
                    }
                }

                // isNeedRefresh is passed to the view unchanged, together with the page built
                // here.
                operationView.fillData(tempList, isNeedRefresh);
            }
        });
    }

    /**
     * @param isNeedRefresh
     * @param contentList
     */
    public void doQueryInteractiveMessage(final boolean isNeedRefresh, List<InteractiveMessageVo> contentList) {
        IMMessage anchorMessage = null;
        if (contentList != null && contentList.size() > 0) {
            InteractiveMessageVo lastItem = contentList.get(contentList.size() - 1);
            anchorMessage = lastItem.getImMessage();
        }
        if (anchorMessage == null) {
            // This anchor is 86400000 ms, one day, past now, while the notify query uses one hour
            // and the order query uses now.
            anchorMessage = MessageBuilder.createEmptyMessage(accountId, SessionTypeEnum.P2P, System.currentTimeMillis() + 86400000l);
        }

        // The number of items already shown, any divider included, is used with tempList.size() to
        // find the divider's place counted across all pages.
        final int listSize = contentList == null ? 0 : contentList.size();

        getLocalMessageList(anchorMessage, PAGE_SIZE, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                convertToInteractiveList((List<IMMessage>) object);
            }


            public void convertToInteractiveList(List<IMMessage> imMessages) {
                List<InteractiveMessageVo> tempList = new ArrayList<>();
                if (imMessages != null) {
                    for (IMMessage item : imMessages) {
                        InteractiveMessageVo vo = parseInteractiveMessage(item, false);
                        if (vo == null) {
                            continue;
                        }

                        //插入历史记录分隔项
                        if (mUnReadCount > 0 && (tempList.size() + listSize == mUnReadCount)) {
                            InteractiveMessageVo dividerVo = new InteractiveMessageVo();
                            dividerVo.setType(2);
                            tempList.add(dividerVo);
                        }

                        tempList.add(vo);
                    }
                }

                operationView.fillData(tempList, isNeedRefresh);
            }
        });
    }

    /**
     * @param isNeedRefresh
     * @param contentList
     */
    public void doQueryOrderMessage(final boolean isNeedRefresh, List<OrderMessageVo> contentList) {
        IMMessage anchorMessage = null;
        if (contentList != null && contentList.size() > 0) {
            OrderMessageVo lastItem = contentList.get(contentList.size() - 1);
            anchorMessage = lastItem.getImMessage();
        }
        if (anchorMessage == null) {
            // The order query anchors at the current time exactly, with no offset.
            anchorMessage = MessageBuilder.createEmptyMessage(accountId, SessionTypeEnum.P2P, System.currentTimeMillis());
        }

        // As in the interactive query, this count includes any divider already in the list and
        // positions the divider across pages.
        final int listSize = contentList == null ? 0 : contentList.size();
        getLocalMessageList(anchorMessage, PAGE_SIZE, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                convertToOrderList((List<IMMessage>) object);
            }


            public void convertToOrderList(List<IMMessage> imMessages) {
                List<OrderMessageVo> tempList = new ArrayList<>();
                if (imMessages != null) {
                    for (IMMessage item : imMessages) {
                        //获取订单消息
                        OrderMessageVo vo = parseOrderMessage(item, false);
                        if (vo == null) {
                            continue;
                        }

                        //插入历史记录分隔项
                        if (mUnReadCount > 0 && (tempList.size() + listSize == mUnReadCount)) {
                            OrderMessageVo dividerVo = new OrderMessageVo();
                            dividerVo.setType(2);
                            tempList.add(dividerVo);
                        }

                        tempList.add(vo);
                    }
                }

                operationView.fillData(tempList, isNeedRefresh);
            }
        });
    }

    /**
     * @return 是否为官方广播
     */
    public boolean isSystemBroadcast() {
        // Compares accountId with a fixed account string, not with a value from the system
        // contacts map as the listener does.
        return TextUtils.equals(accountId, "OFFICE_PUSH_BROADCAST") ? true : false;
    }

    /**
     * 官方推送: the push account's messages, a page at a time from the oldest one shown (a refresh starts again
     * from now). Messages without a title or content are left out.
     */
    public void doQuerySystemPushMessage(final boolean isNeedRefresh){
        // A refresh, or the first call, resets the anchor to an empty message at now on the
        // SYSTEM_PUSH account taken from the contacts map, not on accountId. Otherwise the anchor
        // kept from the previous page is reused.
        if (isNeedRefresh || pushAnchor == null) {
            String pushAccount = AppDataManager.getInstance().getSystemContactsMap().get("SYSTEM_PUSH");
            pushAnchor = MessageBuilder.createEmptyMessage(pushAccount, SessionTypeEnum.P2P, System.currentTimeMillis());
        }

        getLocalMessageList(pushAnchor, PAGE_SIZE, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                convertToSystemPushList((List<IMMessage>) object);
            }

            public void convertToSystemPushList(List<IMMessage> imMessages) {
                List<SystemPushMessageVo> tempList = new ArrayList<>();
                if (imMessages != null) {
                    for (IMMessage item : imMessages) {
                        // The earliest timestamp in the page becomes the new anchor. This counts
                        // messages skipped below too, so the next page starts after the whole page
                        // and not only after the items shown.
                        if (item.getTime() < pushAnchor.getTime()) {
                            pushAnchor = item;
                        }
                        // Only the parsed title is checked; an item with an empty title is left
                        // out but has already moved the anchor above.
                        if (TextUtils.isEmpty(MessageParserHelper.parseMessageTitle(item))) {
                            continue;
                        }

                        tempList.add(new SystemPushMessageVo());
                    }
                }

                operationView.fillData(tempList, isNeedRefresh);
            }
        });
    }

    /**
     * 获取单聊消息列表
     *
     * @param anchor   起始消息
     * @param pageSize 分页大小
     */
    public void getLocalMessageList(IMMessage anchor, int pageSize, final OnResponseListener<List<IMMessage>> callback) {
        // Wraps the helper's local history query, with false always passed as its third argument.
        // The list is forwarded as is, possibly null, and every converter above checks for null.
        SWIMSDKHelper.queryLocalMessagesListEx(anchor, pageSize, false, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleLocalMessages((List<IMMessage>) object);
            }


            public void handleLocalMessages(List<IMMessage> list) {
                callback.onSuccessResponse(list);
            }
        });
    }

    /**
     * 第一步，解析出消息内容
     *
     * @param message
     */
    private InteractiveMessageVo parseInteractiveMessage(IMMessage message, boolean isRealtime) {
        // A null from the parser means the message is not an interactive notice, and the caller
        // skips it.
        final InteractiveMessageVo.InteractiveMessage result = MessageParserHelper.parseInteractiveMessage(message);
        if (result == null) {
            return null;
        }

        //如果不是大神并且开启了主页提醒，则拦截主页消息
        boolean notPlayer = !CareerHallPresenter.isPlayer();
        boolean notifySetting = AppDataManager.getInteractiveMessageSetting();

        //条件成立时，不显示该条消息
        if (TextUtils.equals("HOME_PAGE", result.getEventCode())
                && notPlayer && notifySetting) {
            return null;
        }

        InteractiveMessageVo vo = new InteractiveMessageVo();
        vo.setImMessage(message);
        vo.setInteractiveMessage(result);

        // Live messages go straight to the view and raise mUnReadCount. The new item then counts
        // among those already shown, so the divider moves one place further on the next page load.
        if (isRealtime) {
            operationView.receivedNewMessage(vo);
            mUnReadCount++;
        }

        return vo;
    }

    /**
     * 第一步，解析出消息内容
     *
     * @param message
     */
    public OfficeNotifyVo parseOfficeNotifyMessage(IMMessage message, boolean isRealtime) {
        final OfficeNotifyVo.OfficeNotify result = MessageParserHelper.parseOfficeNotifyMessage(message);
        if (result == null) {
            return null;
        }

        OfficeNotifyVo vo = new OfficeNotifyVo();
        vo.setMessage(message);
        vo.setOfficeNotify(result);

        // As with interactive notices, a live message reaches the view at once and is counted as
        // unread.
        if (isRealtime) {
            operationView.receivedNewMessage(vo);
            mUnReadCount++;
        }

        return vo;
    }

    /**
     * 第一步，解析出消息内容
     *
     * @param message
     */
    public OrderMessageVo parseOrderMessage(IMMessage message, boolean isRealtime) {
        final OrderMessageVo.OrderMessage result = MessageParserHelper.parseOrderMessage(message);
        if (result == null) {
            return null;
        }

        OrderMessageVo vo = new OrderMessageVo();
        vo.setImMessage(message);
        vo.setOrderMessage(result);

        // A live order message is shown at once and counted, which shifts the divider for later
        // pages the same way.
        if (isRealtime) {
            operationView.receivedNewMessage(vo);
            mUnReadCount++;
        }

        return vo;
    }

    /**
     * 第二步，点击不同的订单跳转不同的页面
     */
    public void processOrderMessage(Activity activity, OrderMessageVo data) {
        if (data == null || data.getOrderMessage() == null) {
            return;
        }

        final OrderMessageVo.OrderMessage message = data.getOrderMessage();

        //检查订单是否作废（订单已关闭或已退单）
        String status = orderStatusMap.get(message.getOrderId());
        // A message whose own code is closed or refunded is blocked by any cached status for its
        // order. MATCH_SYSTEM_CANCEL messages return here with no toast. For any other code, only
        // a cached closed or refunded value blocks the tap.
        if (TextUtils.equals(OrderStatus.ORDER_STATUS_CLOSED.getEnValue(), message.getEventCode())) {
            if (!TextUtils.isEmpty(status)) {
                operationView.showToast("当前订单已取消");
                return;
            }
        } else if (TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_REFUND.getEnValue(), message.getEventCode())) {
            if (!TextUtils.isEmpty(status)) {
                operationView.showToast("当前订单已退单");
                return;
            }
        } else if (TextUtils.equals("MATCH_SYSTEM_CANCEL", message.getEventCode())) {
            return;
        } else {
            //如果订单状态已关闭
            if (TextUtils.equals(OrderStatus.ORDER_STATUS_CLOSED.getEnValue(), status)) {
                operationView.showToast("当前订单已取消");
                return;
            }

            //如果订单状态已退单
            if (TextUtils.equals(OrderStatus.ORDER_STATUS_BUSI_REFUND.getEnValue(), status)) {
                operationView.showToast("当前订单已退单");
                return;
            }
        }

        String eventCode = message.getEventCode();
        // Only these codes start a detail fetch; a tap on a message with any other code does
        // nothing.
        if (TextUtils.equals("PAY_WAITING", eventCode)
                || TextUtils.equals("ORDER_WAITING", eventCode)
                || TextUtils.equals("ORDER_WAITING_FIRST_REMIND", eventCode)
                || TextUtils.equals("ORDER_WAITING_SECOND_REMIND", eventCode)
                || TextUtils.equals("SERVICE_WAITING", eventCode)
                || TextUtils.equals("SERVICE_STOP", eventCode)
                || TextUtils.equals("SERVICE_SURE", eventCode)
                || TextUtils.equals("APPEAL_UN_CHECK", eventCode)
                || TextUtils.equals("APPEAL_CHECKING", eventCode)
                || TextUtils.equals("MATCH_SUCCESS", eventCode)
                || TextUtils.equals("ORDER_GRABBING", eventCode)
                || TextUtils.equals("MATCH_SYSTEM_CANCEL", eventCode)) {
            doQueryOrderDetailInfo(activity, message, eventCode);
        }
    }

    /**
     * 第三步，判断订单消息最新状态，进入对应的页面
     */
    public void processOrderMessage2Step(Activity activity, OrderMessageVo.OrderMessage message, String oldEventCode, OrderDetailInfoVo data) {
        // The order's current merged status from the server decides the outcome, whatever code the
        // message still carries.
        OrderStatus status = data.getMergeOrderStatus();
        if (OrderStatus.ORDER_STATUS_CLOSED == status){
            //告知订单详情数据发生变化，需要刷新列表数据
            EventBus.getDefault().post(new ContinuePayOrderSuccessEvent(message.getOrderId(), false, true));
            // Rewriting the code and caching the status makes the next tap on this message stop in
            // processOrderMessage with a toast and no request.
            message.setEventCode(OrderStatus.ORDER_STATUS_CLOSED.getEnValue());
            orderStatusMap.put(message.getOrderId(), OrderStatus.ORDER_STATUS_CLOSED.getEnValue());
            operationView.showToast("当前订单已取消");
        } else if (OrderStatus.ORDER_STATUS_BUSI_REFUND == status){ //已退款
            message.setEventCode(OrderStatus.ORDER_STATUS_BUSI_REFUND.getEnValue());
            orderStatusMap.put(message.getOrderId(), OrderStatus.ORDER_STATUS_BUSI_REFUND.getEnValue());
            operationView.showToast("当前订单已退单");
        } else {
            // The signed-in user's id is compared with the order's player and playmate ids to pick
            // the other party.
            int myUserId = MainApplication.getInstance().getAccount().getUserId();
            if (TextUtils.equals("PAY_WAITING", oldEventCode)) {
                //买家：非待支付状态
                if (OrderStatus.ORDER_STATUS_PAYING != status) {
                    operationView.showToast("当前订单"+status.getCnName());
                    return;
                }

                //设置对方的用户id
                int anotherUserId = message.getPlayerUserId() == myUserId ? message.getPlaymateUserId() : message.getPlayerUserId();
                OrderDetailInfoActivity.startActivity(activity, message.getOrderId(), false, "online_" + anotherUserId, message);
                StatisticalUtil.onEvent(MainApplication.getInstance(), "orderMessage", "checkMessage", "待支付订单消息-点击消息");

            } else if (TextUtils.equals("ORDER_WAITING", oldEventCode)
                    || TextUtils.equals("ORDER_WAITING_FIRST_REMIND", oldEventCode)
                    || TextUtils.equals("ORDER_WAITING_SECOND_REMIND", oldEventCode)) {

                //陪玩：非待接单状态
                if (OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING != status) {
                    operationView.showToast("当前订单"+status.getCnName());
                    return;
                }

                OrderListActivity.startActivity(activity, true);

            } else if (TextUtils.equals("SERVICE_WAITING", oldEventCode)
                    || TextUtils.equals("SERVICE_STOP", oldEventCode)) {

                //陪玩：非服务中状态
                if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING != status && OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP != status) {
                    operationView.showToast("当前订单"+status.getCnName());
                    return;
                }

                //设置对方的用户id
                int anotherUserId = message.getPlayerUserId() == myUserId ? message.getPlaymateUserId() : message.getPlayerUserId();
                P2PMessageActivity.startActivity(activity, "online_" + anotherUserId, null);
            } else if (TextUtils.equals("APPEAL_UN_CHECK", oldEventCode)) {
                //陪玩：被申诉，进入单聊
                if (myUserId != message.getPlaymateUserId()) {
                    return;
                }

                //设置获取对方userid
                int anotherUserId = message.getPlayerUserId() == myUserId ? message.getPlaymateUserId() : message.getPlayerUserId();
                P2PMessageActivity.startActivity(activity, "online_" + anotherUserId, null);
            } else if (TextUtils.equals("APPEAL_CHECKING", oldEventCode)) {
                //需要安装QQ才能加入客服群
                if (!ProfilePresenter.isQQInstalled(activity)) {
                    return;
                }

                OrderListPresenter.joinServiceQQGroup(activity);
            } else if (TextUtils.equals("SERVICE_SURE", oldEventCode)) {
                // Without extra data nothing is routed.
                if (data.getExtra() == null) {
                    return;
                }


                // Which evaluate status is read depends on whether this user is the player. "T"
                // rewrites the code to closed without a toast or a cache entry, so a later tap
                // fetches again. Otherwise the service id is copied onto the message and the
                // message is passed back to the view through fillData.
                if (myUserId == message.getPlayerUserId()) {
                    if (TextUtils.equals("T", data.getExtra().getPlayerEvaluateStatus())) {
                        message.setEventCode(OrderStatus.ORDER_STATUS_CLOSED.getEnValue());
                    } else {
                        message.setYwwServiceId(data.getExtra().getYwwServiceId());
                        operationView.fillData(message);
                    }
                } else {
                    if (TextUtils.equals("T", data.getExtra().getPlaymateEvaluateStatus())) {
                        message.setEventCode(OrderStatus.ORDER_STATUS_CLOSED.getEnValue());
                    } else {
                        message.setYwwServiceId(data.getExtra().getYwwServiceId());
                        operationView.fillData(message);
                    }
                }
            }
        }
    }


    /**
     * @param list
     * @return 检查是否存在历史记录分隔项
     */
    public boolean existInteractiveMessageHistoryRecord(List<InteractiveMessageVo> list) {
        // Looks for item type 2, the value the doQuery methods give their divider items, so true
        // means a divider is already in the list.
        if (list == null || list.size() <= 0) {
            return false;
        }

        for (InteractiveMessageVo item : list) {
            if (item.getItemType() == 2) {
                return true;
            }
        }

        return false;
    }


    /**
     * @param list
     * @return 检查是否存在历史记录分隔项
     */
    public boolean existOrderMessageHistoryRecord(List<OrderMessageVo> list) {
        // The order-list version of the divider check, using the same type value 2.
        if (list == null || list.size() <= 0) {
            return false;
        }

        for (OrderMessageVo item : list) {
            if (item.getItemType() == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * 处理官方通知消息的点击（头像审核的图片或视频）
     */
    public void doProcessNotifyMessage(Activity activity, View view, OfficeNotifyVo data) {
        OfficeNotifyVo.OfficeNotify notify = data.getOfficeNotify();
        // A null view or notice ends the tap handling; data itself is used before this check, so
        // it must not be null.
        if (notify == null || view == null) {
            return;
        }

        // Only avatar verification notices with an icon respond to taps.
        if (TextUtils.isEmpty(notify.getIcon())
                || !TextUtils.equals("USER_IMAGE_VERIFY", notify.getEventCode())) {
            return;
        }

        // The id of the clicked view picks between showing the image and playing the video; any
        // other id does nothing.
        if (view.getId() == R.id.cover_iv) {
            //查看图片
            if (FileUtil.isImage(notify.getIcon())) {
                PhotoDisplayActivity.startActivity(activity, view, notify.getIcon());
            }
        } else if (view.getId() == R.id.video_play_iv) {
            //播放视频
            if (TextUtils.isEmpty(notify.getVerifyVideo())) {
                return;
            }

            // The video path is wrapped in a PhotoItemVo so that MyCoverInfoPresenter.getVideoUrl
            // can turn it into a playable URL; an empty result means nothing is played.
            PhotoItemVo photoItem = new PhotoItemVo();
            photoItem.setImage_path(notify.getVerifyVideo());
            String videoUrl = MyCoverInfoPresenter.getVideoUrl(photoItem);
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }

            KSYVideoActivity.startActivity(activity, videoUrl);
        }
    }


    /**
     * 实时消息监听
     */

    private OnReceivedIMessageListener listener = new OnReceivedIMessageListener() {
        // Only custom messages are handled. The branch depends on this presenter's accountId
        // matched against the system contacts map, not on the incoming message's own session. A
        // SYSTEM_PUSH conversation parses nothing live.
        @Override
        public void notifyMessage(IMMessage imMessage) {
            //自定义消息
            if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                // Every custom message, whichever branch it takes, ends by clearing this session's
                // unread count, so the conversation stays read while the screen listens.
                Map<String, String> map = AppDataManager.getInstance().getSystemContactsMap();
                if (TextUtils.equals(accountId, map.get("INTERACTIVE_MESSAGE"))) {
                    //互动消息处理
                    parseInteractiveMessage(imMessage, true);
                } else if (TextUtils.equals(accountId, map.get("OFFICIAL_MESSAGE"))) {
                    //官网消息处理
                    parseOfficeNotifyMessage(imMessage, true);
                } else if (TextUtils.equals(accountId, map.get("SYSTEM_PUSH"))) {
                    //推送消息，过滤处理
                } else if (TextUtils.equals(accountId, map.get("ORDER_MESSAGE"))) {
                    //订单消息处理
                    parseOrderMessage(imMessage, true);
                }

                //清除消息未读状态
                NIMClient.getService(MsgService.class).clearUnreadCount(accountId, SessionTypeEnum.P2P);
            }

        }

    };


    public void doQueryCurrentUserInfo() {
        // Nothing is fetched when no one is logged in. Otherwise one account is requested, and
        // only the first returned info is posted as a FethchNimUserInfoEvent; an empty or null
        // result posts nothing.
        if (!MainApplication.getInstance().isLogined()) {
            return;
        }

        List<String> accountList = new ArrayList<>();
        accountList.add(accountId);
        SWIMSDKHelper.fetchUserInfo(accountList, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object object) {
                handleUserInfoList((List<NimUserInfo>) object);
            }


            public void handleUserInfoList(List<NimUserInfo> list) {
                if (list == null || list.size() <= 0) {
                    return;
                }

                EventBus.getDefault().post(new FethchNimUserInfoEvent(list.get(0)));
            }
        });
    }

    /**
     * Counts unread notices: the value set from outside plus one for each live message parsed
     * since then.
     */
    public int getUnReadCount() {
        return mUnReadCount;
    }

    /**
     * Setting this before the first page is loaded makes the divider land after that many
     * messages.
     */
    public void setUnReadCount(int unReadCount) {
        this.mUnReadCount = unReadCount;
    }


    /**
     * Applies a new event code to every listed message of the given order, since one order can
     * have several messages. Null items and items without order data are skipped. The list itself
     * is iterated directly, so it must not be null.
     */
    public void syncOrderStatus(List<OrderMessageVo> messageList, long orderId, String eventCode) {
        for (OrderMessageVo item : messageList) {
            if (item == null || item.getOrderMessage() == null || item.getOrderMessage().getOrderId() != orderId) {
                continue;
            }

            item.getOrderMessage().setEventCode(eventCode);
        }
    }

    /**
     * Returns HH:mm for a time today or on a later day, then "昨天", "2天以前" and "3天以前" for the three
     * days before today. Older dates show month and day, plus the year when it is before the
     * current year. Empty, invalid or unparseable input gives "".
     */
    public static String getDateTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }

        if (!CommonUtil.isValidDate(dateTime)) {
            return "";
        }

        // Input must match yyyy-MM-dd HH:mm:ss. A parse failure is printed and leaves date null,
        // which returns "" below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        }

        // today is local midnight at the start of the current day, and each earlier boundary is 24
        // hours before the previous one. 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);//把时分秒都置为0，这样就获得的是当天的日期对象
        cal.set(Calendar.MINUTE, 0);//把时分秒都置为0，这样就获得的是当天的日期对象
        cal.set(Calendar.SECOND, 0);//把时分秒都置为0，这样就获得的是当天的日期对象
        cal.set(Calendar.MILLISECOND, 0);//把时分秒都置为0，这样就获得的是当天的日期对象
        Date today = cal.getTime();
        Date yesterday = new Date(today.getTime() - 1000 * 60 * 60 * 24); // 昨天
        Date qYesterDay = new Date(yesterday.getTime() - 1000 * 60 * 60 * 24); // 前天
        Date qQYesterDay = new Date(qYesterDay.getTime() - 1000 * 60 * 60 * 24); // 大前天

        // HH:mm stays the result for any time at or after today's midnight, future days included.
        String result = format(date, "HH:mm");
        if (date.before(today)) {
            // 今天之前的时间，需要判断是否是昨天等
            if (date.before(yesterday)) {
                // 昨天之前的时间
                if (date.before(qYesterDay)) {
                    // 前天之前的时间
                    if (date.before(qQYesterDay)) {
                        //3天之前的
                        Calendar localCalendar = Calendar.getInstance();
                        int currentYear = localCalendar.get(Calendar.YEAR);
                        int currentMonth = localCalendar.get(Calendar.MONTH) + 1;
                        int currentDay = localCalendar.get(Calendar.DATE);
                        String dayStr = format(date, "yyyy-MM-dd");

                        // The fixed yyyy-MM-dd layout lets the code slice year, month and day at
                        // offsets 0 to 4, 5 to 7 and 8 to 10.
                        String year = dayStr.substring(0, 4);
                        String month = dayStr.substring(5, 7);
                        String day = dayStr.substring(8, 10);
                        // For example, "2019-03-05 10:00:00" read in a later year gives
                        // "2019年03月05日", and a date in the current year more than three days back
                        // gives "03月05日".
                        if (currentYear > Integer.valueOf(year)) {
                            result = year + "年" + month + "月" + day + "日";
                        } else {
                            result = month + "月" + day + "日";
                        }
                    } else {
                        //大前天
                        result = "3天以前";
                    }
                } else {
                    //前天
                    result = "2天以前";
                }
            } else {
                result = "昨天";
            }
        }

        return result;
    }

    /**
     * 格式化日期
     *
     * @param date Date
     * @param st   String
     * @return String
     */
    public static String format(Date date, String st) {
        // A new formatter is built on each call with the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(st);
        return sdf.format(date);
    }

    /**
     * 加入客服QQ群
     * @param activity
     */
    public static boolean joinServiceQQGroup(Activity activity) {
        // Starts an activity for a fixed URI that opens the customer service group in an external
        // app.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DQQ_GROUP_KEY"));
        try {
            // Returns true once the activity starts. Any exception, such as no app handling the
            // URI, shows a toast asking the user to join by hand and then returns false.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(activity, "请手动添加示例语音订单处理群(123456789)", Toast.LENGTH_SHORT).show();
        }

        return false;
    }


}
