/*
 * Drives one order-history list screen, either the orders the user placed or the orders the user
 * received, chosen once in the constructor. Pages are fetched through OrderListModel and pushed to
 * IOrderListView. Each order whose expiry or service-end time is still running is kept in
 * timeData, where a one-second CountDownTimer decrements it and redraws the list. A registered
 * system-message listener, the button handling in processOrder and the event helpers all change
 * the same OrderHistoryVo objects the view shows, then ask the view to refresh. The listener stays
 * registered with SystemMessageManager until setSystemMessage(false) is called, and the timer runs
 * until setTimer(false) cancels it or its 24-hour span ends.
 */
package com.lanbebex.abouttoplay.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.business.manager.im.SystemMessageManager;
import com.lanbebex.abouttoplay.entity.MoneyType;
import com.lanbebex.abouttoplay.entity.OrderStatus;
import com.lanbebex.abouttoplay.entity.events.CancelAppealEvent;
import com.lanbebex.abouttoplay.entity.events.EvaluaitonEventFinishedEvent;
import com.lanbebex.abouttoplay.entity.events.OrderStatusChangedEvent;
import com.lanbebex.abouttoplay.entity.listeners.SystemMessageListener;
import com.lanbebex.abouttoplay.entity.vo.account.ContinuePayOrderSuccessEvent;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderChatVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.message.CustomOrderStatusNotification;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.OrderListModel;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderListModel;
import com.lanbebex.abouttoplay.mvp.view.IOrderListView;
import com.lanbebex.abouttoplay.ui.activities.message.P2PMessageActivity;
import com.lanbebex.abouttoplay.ui.activities.profile.money.OrderDetailInfoActivity;
import com.lanbebex.abouttoplay.utils.CommonUtil;
import com.lanbebex.abouttoplay.utils.StatisticalUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description：订单列表表现示例
 */
public class OrderListPresenter extends BasePresenter<IOrderListView> {
    /**
     * Current 1-based page. doRefresh resets it to 1 and doNext advances it; page 1 decides
     * whether a response replaces the list and clears timeData.
     */
    private int mPage = 1;
    /**
     * Page size sent with every list query and exposed through getPageSize.
     */
    private int mPageSize = 10;
    private boolean mIsIdle = true;
    private boolean mIsReceivedOrder;
    /**
     * Orders whose expiry or service-end seconds are still counting down. Server responses, the
     * listener and button handlers write to it, and every timer tick reads it. It is a
     * copy-on-write list, so its iterators work on a snapshot while entries are added.
     */
    private CopyOnWriteArrayList<OrderHistoryVo> timeData = new CopyOnWriteArrayList<>();
    /**
     * Event codes handed to the SystemMessageListener constructor; onMessage below handles each of
     * them by name.
     */
    private String[] filterSystemMessageArray = new String[]
            {
                    "PAY_WAITING", //刷新订单
                    "ORDER_WAITING", //下单成功
                    "ORDER_NO_PAID_CLOSED", //订单关闭
                    "ORDER_WAITING_REFUND",
                    "SERVICE_WAITING",
                    "SERVICE_IN",
                    "SERVICE_STOP",
                    "SERVICE_SURE",
                    "EVALUATION_SURE",
                    "APPEAL_UN_CHECK",
                    "APPEAL_REJECTED",
                    "APPEAL_CHECKING",
                    "APPEAL_APPROVED",
                    "APPEAL_CANCEL"
            };
    /**
     * Created in the constructor as OrderListModel; every network call in this presenter goes
     * through it.
     */
    private IOrderListModel mModel;
    /**
     * Reacts to pushed order-status messages for rows already in the view, rewriting that row's
     * merged status and counters in place.
     */
    private SystemMessageListener systemMessageListener = new SystemMessageListener(filterSystemMessageArray) {

        @Override
        public void onMessage(SystemMessageInfo systemMessageInfo) {

            // Only a CustomOrderStatusNotification payload with an extra block carries the service
            // id needed to find the row; any other payload is ignored.
            Object data = systemMessageInfo.getData();

            if (!(data instanceof CustomOrderStatusNotification)) {
                return;
            }
            CustomOrderStatusNotification customFreeOrderStatusNotification = (CustomOrderStatusNotification) data;
            if (customFreeOrderStatusNotification.getExtra() == null) {
                return;
            }
            long ywwServiceId = customFreeOrderStatusNotification.getExtra().getYwwServiceId();

            // Messages for orders the view cannot find are dropped, so no detail is fetched for
            // them.
            OrderHistoryVo order = operationView.findOrderHistory(ywwServiceId);
            if (order == null) {
                return;
            }

            // Each branch is keyed on the event code, and only the matching code changes the row.
            if (TextUtils.equals("PAY_WAITING", systemMessageInfo.getEventCode())) {
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_PAYING);
            } else if (TextUtils.equals("ORDER_NO_PAID_CLOSED", systemMessageInfo.getEventCode())) {
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_CLOSED);
            } else if (TextUtils.equals("ORDER_WAITING_REFUND", systemMessageInfo.getEventCode())) {
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_REFUND);
            } else if (TextUtils.equals("ORDER_WAITING", systemMessageInfo.getEventCode())) {
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING);
                // Uses the pushed expiry seconds when CommonUtil.isUsedTime accepts them,
                // otherwise falls back to 172800 seconds (48 hours).
                order.setExpireLeftSeconds(CommonUtil.isUsedTime(customFreeOrderStatusNotification.getExpireLeftSeconds()) ? customFreeOrderStatusNotification.getExpireLeftSeconds() : 172800L);
                // A newly tracked order also starts the timer and triggers a detail fetch, so the
                // server's remaining seconds and pay asset type can replace the local values. The
                // contains check keeps an order from being counted down twice per tick.
                if (!timeData.contains(order)) {
                    timeData.add(order);
                    setTimer(true);
                    doQueryOrderDetailInfo(order);
                }
            } else if (TextUtils.equals("SERVICE_WAITING", systemMessageInfo.getEventCode())) {
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING);
                // The service-end seconds are only overwritten when the pushed value passes
                // isUsedTime, so a missing value keeps the row's previous one.
                if (CommonUtil.isUsedTime(customFreeOrderStatusNotification.getServiceEndLeftSeconds())) {
                    order.setServiceEndLeftSeconds(customFreeOrderStatusNotification.getServiceEndLeftSeconds());
                }
                if (!timeData.contains(order)) {
                    timeData.add(order);
                    setTimer(true);
                    doQueryOrderDetailInfo(order);
                }
            } else if (TextUtils.equals("SERVICE_IN", systemMessageInfo.getEventCode())) {
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN);

            } else if (TextUtils.equals("SERVICE_STOP", systemMessageInfo.getEventCode())) {
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP);
                // SERVICE_STOP uses the same 48-hour fallback as ORDER_WAITING and is tracked the
                // same way.
                order.setExpireLeftSeconds(CommonUtil.isUsedTime(customFreeOrderStatusNotification.getExpireLeftSeconds()) ? customFreeOrderStatusNotification.getExpireLeftSeconds() : 172800L);
                if (!timeData.contains(order)) {
                    timeData.add(order);
                    setTimer(true);
                    doQueryOrderDetailInfo(order);
                }
            } else if (TextUtils.equals("SERVICE_SURE", systemMessageInfo.getEventCode())) {
                // When the signed-in user is the order's player, the pushed playmate evaluation
                // flag is copied; otherwise the player flag is copied. The row becomes evaluated
                // only once both flags read "T".
                if (MainApplication.getInstance().getAccount().getUserId() == order.getPlayerUserId()) {
                    order.setPlaymateEvaluateStatus(customFreeOrderStatusNotification.getExtra().getPlaymateEvaluateStatus());
                } else {
                    order.setPlayerEvaluateStatus(customFreeOrderStatusNotification.getExtra().getPlayerEvaluateStatus());
                }
                order.setMergeOrderStatus(TextUtils.equals(order.getPlayerEvaluateStatus(), "T") && TextUtils.equals(order.getPlaymateEvaluateStatus(), "T") ? OrderStatus.ORDER_STATUS_EVALUATED : OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE);

            } else if (TextUtils.equals("EVALUATION_SURE", systemMessageInfo.getEventCode())) {
                order.setPlayerEvaluateStatus(customFreeOrderStatusNotification.getExtra().getPlayerEvaluateStatus());
                order.setPlaymateEvaluateStatus(customFreeOrderStatusNotification.getExtra().getPlaymateEvaluateStatus());

                // Unlike SERVICE_SURE, both flags are copied here. The merged status changes only
                // when both are "T"; otherwise it keeps its earlier value.
                if (TextUtils.equals(order.getPlayerEvaluateStatus(), "T") && TextUtils.equals(order.getPlaymateEvaluateStatus(), "T")) {

                    order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_EVALUATED);
                }

            } else if (TextUtils.equals(systemMessageInfo.getEventCode(), "APPEAL_UN_CHECK")) {
                //申诉订单未审核
                order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED.getEnValue());
                // Unchecked and checking appeals set the merged status directly, so they override
                // the order's underlying state.
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED);

            } else if (TextUtils.equals(systemMessageInfo.getEventCode(), "APPEAL_REJECTED")) {
                //申诉订单审核被拒绝
                order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_REJECTED.getEnValue());
                // An empty third argument to OrderStatus.mergeOrderStatus recomputes the status
                // from order and business status alone, so a rejected appeal shows the underlying
                // order state again.
                order.setMergeOrderStatus(OrderStatus.mergeOrderStatus(order.getOrderStatus(), order.getOrderBusiStatus(), ""));

            }else if(TextUtils.equals(systemMessageInfo.getEventCode(), "APPEAL_CANCEL")){
                //申诉订单取消
                order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_CANCELED.getEnValue());
                // A canceled appeal falls back to the underlying order state the same way a
                // rejected one does.
                order.setMergeOrderStatus(OrderStatus.mergeOrderStatus(order.getOrderStatus(), order.getOrderBusiStatus(), ""));

            } else if (TextUtils.equals(systemMessageInfo.getEventCode(), "APPEAL_CHECKING")) {
                //申诉订单审核中
                order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_CHECKING.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_CHECKING);

            } else if (TextUtils.equals(systemMessageInfo.getEventCode(), "APPEAL_APPROVED")) {
                //申诉订单审核通过
                order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_APPROVED.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_APPEAL_APPROVED);

            }

            // Every handled code ends here, even one that left the row unchanged, so the view
            // redraws that single row.
            operationView.refreshData(order);
        }
    };
    private CountDownTimer mCountDownTimer;

    /**
     * The list kind is fixed here and the listener is registered at once, so messages can arrive
     * before the first page has loaded.
     */
    public OrderListPresenter(IOrderListView view, boolean isReceivedOrder) {
        super(view);
        mModel = new OrderListModel();
        mIsReceivedOrder = isReceivedOrder;
        setSystemMessage(true);
    }

    public void initData() {

        // Both queries read mPage, so doRefresh and doNext set it before calling this method.
        if (mIsReceivedOrder) {

            doQueryReceivedOrdersHistoryList();

        } else {

            doQueryOrdersHistoryList();
        }
    }

    /**
     * 获取'我下的订单'列表
     */
    public void doQueryOrdersHistoryList() {

        // On success with rows, page 1 replaces the view's list and resets timeData, while later
        // pages append. An empty or null page still calls fillData with an empty list, and only
        // page 1 shows the no-data toast.
        mModel.doQueryOrdersHistoryList(mPage, mPageSize, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {
                onOrdersHistoryResponse((ApiResponse<List<OrderHistoryVo>>) responseObj);
            }

            public void onOrdersHistoryResponse(ApiResponse<List<OrderHistoryVo>> response) {

                if (response.getData() != null && response.getData().size() > 0) {
                    // fillData runs before appendTimeData, so the first tick already has rows on
                    // screen to redraw.
                    operationView.fillData(response.getData(), mPage == 1);
                    appendTimeData(response.getData(), mPage == 1);
                } else {
                    if (mPage == 1) {
                        operationView.showToast("暂无数据");
                    }
                    operationView.fillData(new ArrayList<>(), mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
                operationView.finishRefresh();
            }
        });
    }

    /**
     * 获取'我接的订单'列表
     */
    public void doQueryReceivedOrdersHistoryList() {

        // Same handling as doQueryOrdersHistoryList, only against the received-orders endpoint.
        mModel.doQueryReceivedOrdersHistoryList(mPage, mPageSize, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {

                onReceivedOrdersHistoryResponse((ApiResponse<List<OrderHistoryVo>>) responseObj);
            }

            public void onReceivedOrdersHistoryResponse(ApiResponse<List<OrderHistoryVo>> response) {

                if (response.getData() != null && response.getData().size() > 0) {
                    operationView.fillData(response.getData(), mPage == 1);
                    appendTimeData(response.getData(), mPage == 1);

                } else {
                    if (mPage == 1) {
                        operationView.showToast("暂无数据");
                    }
                    operationView.fillData(new ArrayList<>(), mPage == 1);
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                super.onMergeFailedResponse(code, msg);
                operationView.finishRefresh();
            }
        });
    }

    /**
     * 接单
     */
    private void doPlaymateAcceptOrder(OrderHistoryVo order) {

        // On success the row moves to service-waiting, its expiry is set to zero and it leaves
        // timeData before redrawing, so refreshTime can no longer close it as an expired
        // order-waiting row. On failure only the server message is shown.
        mModel.doAcceptOrder(order.getOrderId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {
                onAcceptOrderResponse((ApiResponse<String>) responseObj);
            }

            public void onAcceptOrderResponse(ApiResponse<String> response) {
                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING);
                order.setExpireLeftSeconds(0L);
                removeTimerAndRefresh(order);
                operationView.showToast("接单成功");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                operationView.showToast("接单失败：" + msg);
            }
        });
    }

    /**
     * 根据订单Id获得订单详情
     */
    public void doQueryOrderDetailInfo(OrderHistoryVo order) {

        // Fills in server-side counters for an order that has just entered a timed state.
        mModel.doQueryOrderDetailInfo(order.getOrderId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {
                onOrderDetailInfoResponse((ApiResponse<OrderDetailInfoVo>) responseObj);
            }

            public void onOrderDetailInfoResponse(ApiResponse<OrderDetailInfoVo> response) {

                OrderDetailInfoVo orderDetailInfoVo = response.getData();
                // mergeOrderStatus turns the detail's order and business status into one
                // OrderStatus. A null detail gives null, which matches neither timed state below.
                OrderStatus orderStatus = orderDetailInfoVo == null ? null : OrderStatus.mergeOrderStatus(orderDetailInfoVo.getOrderStatus(), orderDetailInfoVo.getOrderBusiStatus(), "");
                // The expiry and pay asset type are copied only for order-waiting or service-stop
                // orders whose expiry passes isUsedTime. The extra block's payAssetType is
                // preferred over orderTotalFeeType.
                if (orderDetailInfoVo != null && CommonUtil.isUsedTime(orderDetailInfoVo.getExpireLeftSeconds()) && (OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING == orderStatus || OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == orderStatus)) {
                    order.setExpireLeftSeconds(orderDetailInfoVo.getExpireLeftSeconds());
                    if (orderDetailInfoVo.getExtra() != null) {
                        order.setRealPayAssetType(orderDetailInfoVo.getExtra().getPayAssetType());
                    } else {
                        order.setRealPayAssetType(orderDetailInfoVo.getOrderTotalFeeType());
                    }
                }
                // A usable service-end time from the extra block is stored, and the order is
                // appended with clear false so other tracked orders stay. appendTimeData adds it
                // only if isUsedTime or isSchduleData accepts it.
                if (orderDetailInfoVo != null && orderDetailInfoVo.getExtra() != null && CommonUtil.isUsedTime(orderDetailInfoVo.getExtra().getServiceEndLeftSeconds())) {
                    order.setServiceEndLeftSeconds(orderDetailInfoVo.getExtra().getServiceEndLeftSeconds());
                    List<OrderHistoryVo> orderHistoryVos = new ArrayList<>();
                    orderHistoryVos.add(order);
                    appendTimeData(orderHistoryVos, false);
                }
            }
        });
    }

    //开始服务
    public void doStartOrderService(OrderHistoryVo order) {

        // Success marks the row service-in and first removes it from timeData. The detail fetch
        // that follows can then add it back under the service-end countdown that isSchduleData
        // checks for service-in orders.
        mModel.doStartOrderService(order.getOrderId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {
                onStartOrderServiceResponse((ApiResponse<String>) responseObj);
            }

            public void onStartOrderServiceResponse(ApiResponse<String> response) {

                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN);
                removeTimerAndRefresh(order);
                doQueryOrderDetailInfo(order);
            }
        });
    }

    //停止服务
    public void doStopOrderService(OrderHistoryVo order) {

        // Success sets a local 172800-second (48-hour) expiry and starts counting it at once. It
        // then asks the detail endpoint, whose expiry replaces the local value when usable.
        mModel.doStopOrderService(order.getOrderId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {
                onStopOrderServiceResponse((ApiResponse<String>) responseObj);
            }

            public void onStopOrderServiceResponse(ApiResponse<String> response) {

                order.setOrderBusiStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP.getEnValue());
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP);
                order.setExpireLeftSeconds(172800L);
                if(!timeData.contains(order)){
                    timeData.add(order);
                    setTimer(true);
                }
                operationView.refreshData(order);

                doQueryOrderDetailInfo(order);
            }
        });
    }

    public void doSureFinishOrderService(OrderHistoryVo order) {

        // Only the merged status changes on success; this method does not redraw the view.
        mModel.doSureFinishOrderService(order.getOrderId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {
                onSureFinishOrderServiceResponse((ApiResponse<String>) responseObj);
            }

            public void onSureFinishOrderServiceResponse(ApiResponse<String> response) {
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE);
            }
        });
    }

    //取消申诉订单
    public void doCancelAppealOrder(OrderHistoryVo order) {

        mModel.doCancelAppealOrder(order.getOrderId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object responseObj) {

                onCancelAppealOrderResponse((ApiResponse<String>) responseObj);
            }

            // The row's appeal status becomes canceled, its merged status is recomputed without an
            // appeal, and the row is redrawn.
            public void onCancelAppealOrderResponse(ApiResponse<String> response) {
                super.onSuccessResponse(response);
                order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_CANCELED.getEnValue());
                order.setMergeOrderStatus(OrderStatus.mergeOrderStatus(order.getOrderStatus(), order.getOrderBusiStatus(), ""));
                operationView.refreshData(order);
            }
        });
    }

    /**
     * Page 1 makes the response replace the list and clear timeData.
     */
    public void doRefresh() {
        mPage = 1;
        initData();
    }

    /**
     * The page is advanced before the query, so the response is appended to the list.
     */
    public void doNext() {
        mPage++;
        initData();
    }

    /**
     * 收到继续支付结果后刷新对应订单的状态，返回订单在列表中的位置
     */
    public int refreshOrderStatus(List<OrderHistoryVo> list, ContinuePayOrderSuccessEvent event) {

        // Finds the order by orderId and returns its index in list, or -1 for a null list. Only
        // the first match is changed.
        if (list == null) {
            return -1;
        }
        int pos = -1;
        for (OrderHistoryVo order : list) {
            pos++;
            if (order.getOrderId() != event.getOrderId()) {
                continue;
            }

            if (event.isSuccess()) {
                order.setOrderStatus(OrderStatus.ORDER_STATUS_PAID.getEnValue());
            }
            // A successful payment moves the order to paid and order-waiting with a fresh
            // 900-second (15-minute) expiry; a failed payment closes the order.
            order.setMergeOrderStatus(event.isSuccess() ? OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING : OrderStatus.ORDER_STATUS_CLOSED);
            if (event.isSuccess()) {
                order.setExpireLeftSeconds(900L);
                boolean isBalance = TextUtils.equals(MoneyType.BALANCE.getValue(), order.getRealPayAssetType());

                // For diamond payments an existing nonzero realPayNum is kept. Otherwise a balance
                // payment converts payAmount by dividing by 100 and multiplying by 1000, so 2500
                // becomes 25000, and any other asset keeps payAmount. Non-diamond payments always
                // use payAmount.
                order.setRealPayNum(event.isDiamonds() ? (order.getRealPayNum() != 0 ? order.getRealPayNum() : isBalance ? order.getPayAmount() / 100 * 1000 : order.getPayAmount()) : order.getPayAmount());
                order.setRealPayAssetType(event.isDiamonds() ? MoneyType.DIAMOND.getValue() : MoneyType.BALANCE.getValue());
                // The detail fetch then replaces the local expiry and asset type with server
                // values when they are usable.
                doQueryOrderDetailInfo(order);
            }
            break;
        }
        return pos;
    }

    public void changeOrderStatus(List<OrderHistoryVo> list, OrderStatusChangedEvent event) {

        if (list == null) {
            return;
        }

        for (OrderHistoryVo order : list) {
            // Matches on ywwServiceId rather than orderId and sets the event's status on the first
            // match only; nothing is redrawn here.
            if (order.getYwwServiceId() != event.getServiceOrderId()) {
                continue;
            }

            order.setMergeOrderStatus(event.getStatus());
            break;
        }
    }

    public void cancelAppeal(List<OrderHistoryVo> list, CancelAppealEvent event) {

        if (list == null) {
            return;
        }

        for (OrderHistoryVo order : list) {
            // Matches on orderId, recomputes the status without an appeal and redraws only that
            // row.
            if (order.getOrderId() != event.getOrderId()) {
                continue;
            }

            order.setAppealStatus(OrderStatus.ORDER_STATUS_APPEAL_CANCELED.getEnValue());
            order.setMergeOrderStatus(OrderStatus.mergeOrderStatus(order.getOrderStatus(), order.getOrderBusiStatus(), ""));
            operationView.refreshData(order);
            break;
        }
    }

    /**
     * 陪玩接单后刷新
     */
    public void playmateAcceptOrder(List<OrderHistoryVo> list, long orderId) {

        if (list == null) {
            return;
        }

        for (OrderHistoryVo order : list) {
            // Matches on orderId. Removing the row from timeData stops its order-waiting countdown
            // before the redraw.
            if (order.getOrderId() != orderId) {
                continue;
            }

            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING);
            removeTimerAndRefresh(order);
            break;
        }
    }

    /**
     * 收到评价完成的事件，刷新对应订单
     *
     * @param eventFinishedEvent 评价完成事件
     * @param list               组装的订单列表
     */
    public void receivedEvaluationEvent(EvaluaitonEventFinishedEvent eventFinishedEvent, List<OrderHistoryVo> list) {

        // The evaluation may come from the list row itself, the chat screen or the detail screen.
        // The last two are mapped back to a row in list by service id through findOrder.
        OrderHistoryVo order = null;

        if (eventFinishedEvent.getEvaluation() instanceof OrderHistoryVo) {

            OrderHistoryVo orderHistoryVo = (OrderHistoryVo) eventFinishedEvent.getEvaluation();
            order = orderHistoryVo;

            // When getTaUid() equals the order's player id, the playmate's flag is set to "T";
            // otherwise the player's flag is set.
            if (eventFinishedEvent.getTaUid() == orderHistoryVo.getPlayerUserId()) {
                order.setPlaymateEvaluateStatus("T");
            } else {
                order.setPlayerEvaluateStatus("T");
            }
        } else if (eventFinishedEvent.getEvaluation() instanceof OrderChatVo) {
            //聊天界面
            order = findOrder(list, ((OrderChatVo) eventFinishedEvent.getEvaluation()).getServiceOrderId());
            if (order != null) {
                if (eventFinishedEvent.getTaUid() == order.getPlayerUserId()) {
                    order.setPlaymateEvaluateStatus("T");
                } else {
                    order.setPlayerEvaluateStatus("T");
                }
            }
        } else if (eventFinishedEvent.getEvaluation() instanceof OrderDetailInfoVo && ((OrderDetailInfoVo) eventFinishedEvent.getEvaluation()).getExtra() != null) {
            //订单详情界面
            order = findOrder(list, ((OrderDetailInfoVo) eventFinishedEvent.getEvaluation()).getExtra().getYwwServiceId());
            if (order != null) {
                if (eventFinishedEvent.getTaUid() == order.getPlayerUserId()) {
                    order.setPlaymateEvaluateStatus("T");
                } else {
                    order.setPlayerEvaluateStatus("T");
                }
            }
        }

        // Reached with null for unknown evaluation types, a detail without an extra block, or an
        // id not found in list. The two lookups need a non-null list.
        if (order == null) {
            return;
        }

        // The row becomes evaluated only when both flags are "T"; nothing is redrawn here.
        if (TextUtils.equals(order.getPlayerEvaluateStatus(), "T") && TextUtils.equals(order.getPlaymateEvaluateStatus(), "T")) {
            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_EVALUATED);
        }
    }

    /**
     * The same listener instance is used for both calls, so unregistering removes exactly what the
     * constructor registered.
     */
    public void setSystemMessage(boolean register) {
        if (register) {
            SystemMessageManager.getInstance().registerSystemMessageListener(systemMessageListener);
        } else {
            SystemMessageManager.getInstance().unRegisterSystemMessageListener(systemMessageListener);
        }
    }

    /**
     * 根据订单状态进行相关操作
     */
    public void processOrder(Activity activity, OrderHistoryVo order, boolean isClickMessage, boolean isClickFunction) {

        // targetId is the other party: the playmate when the signed-in user is the player,
        // otherwise the player. It builds the "online_"-prefixed id passed to the detail and chat
        // screens.
        int targetId = MainApplication.getInstance().getAccount().getUserId() == order.getPlayerUserId() ? order.getPlaymateUserId() : order.getPlayerUserId();
        OrderStatus mergeOrderStatus = order.getMergeOrderStatus();

        // A tap outside the function button opens the detail screen, and the message button opens
        // chat. Only the function button reaches the status switch below.
        if (!isClickFunction) {
            OrderDetailInfoActivity.startActivity(activity, order.getOrderId(), false, "online_" + targetId, order);
            return;
        }
        if (isClickMessage) {
            P2PMessageActivity.startActivity(activity, "online_" + targetId, order);
            return;
        }

        // isEvaluated reads the current side's own flag: the playmate's on the received list, the
        // player's on the placed list.
        boolean isEvaluated = mIsReceivedOrder ? TextUtils.equals("T", order.getPlaymateEvaluateStatus()) : TextUtils.equals("T", order.getPlayerEvaluateStatus());

        // Each branch pairs a merged status with the side allowed to act. Placed orders pay and
        // confirm completion, received orders accept, start and stop service, and unmatched pairs
        // do nothing.
        if (OrderStatus.ORDER_STATUS_PAYING == mergeOrderStatus && !mIsReceivedOrder) {
            OrderDetailInfoActivity.startActivity(activity, order.getOrderId(), false, "online_" + targetId, order);
            StatisticalUtil.onEvent(MainApplication.getInstance(), "myOrderPage", "goPay", "待支付订单-点击去支付");
        } else if (OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING == mergeOrderStatus && mIsReceivedOrder) {
            // 待接单
            doPlaymateAcceptOrder(order);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_WAITING == mergeOrderStatus && mIsReceivedOrder) {
            //待开单
            operationView.popupConfirmDialog(true, order);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == mergeOrderStatus && mIsReceivedOrder) {

            // For a service-in order that has a service-end time, the view shows a dialog told
            // whether that time has run out. Without one, the service is stopped directly.
            if (order.getServiceEndLeftSeconds() != null) {

                boolean isEndTime = !CommonUtil.isUsedTime(order.getServiceEndLeftSeconds());
                operationView.popupFreeOrderDialog(order, isEndTime);
            } else {
                //开单中-->结束服务
                doStopOrderService(order);
            }
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == mergeOrderStatus && !mIsReceivedOrder) {
            //订单已完成-->确认完成
            operationView.popupConfirmDialog(false, order);
        } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_SURE == mergeOrderStatus) {

            // If both sides have evaluated, the status is only corrected locally. Otherwise the
            // view's fillData(order) overload is called when this side has not evaluated yet.
            boolean isEvaluatedBothSide = TextUtils.equals(order.getPlayerEvaluateStatus(), "T") && TextUtils.equals(order.getPlaymateEvaluateStatus(), "T");
            if (isEvaluatedBothSide) {
                order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_EVALUATED);
            } else if (!isEvaluated) {
                operationView.fillData(order);
            }
        } else if (OrderStatus.ORDER_STATUS_APPEAL_UN_CHECKED == mergeOrderStatus) {
            //申诉未审核
            if (mIsReceivedOrder) {
                //陪玩打开聊天界面
                P2PMessageActivity.startActivity(activity, "online_" + targetId, order);
            } else {
                operationView.popupCancelAppealDialog(order);
            }
        } else if (OrderStatus.ORDER_STATUS_APPEAL_CHECKING == mergeOrderStatus) {

            // Joining the group needs QQ, checked through ProfilePresenter.isQQInstalled; without
            // it the tap does nothing.
            if (!ProfilePresenter.isQQInstalled(activity)) {
                return;
            }
            joinServiceQQGroup(activity);
        }
    }

    /**
     * Passing true creates a timer only while mCountDownTimer is null. It runs 86400000 ms (24
     * hours) and calls refreshTime every 1000 ms; passing false cancels it.
     */
    public void setTimer(boolean open) {

        if (open) {
            if (mCountDownTimer == null) {
                mCountDownTimer = new CountDownTimer(1000 * 3600 * 24, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        refreshTime();
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }
        } else {
            //关闭时把定时器关掉
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
    }

    /**
     * Linear search by ywwServiceId that skips null entries and returns the first match or null;
     * list must not be null.
     */
    public OrderHistoryVo findOrder(List<OrderHistoryVo> list, long ywwServiceId) {

        OrderHistoryVo ret = null;
        for (OrderHistoryVo order : list) {
            if (order == null) {
                continue;
            }

            if (order.getYwwServiceId() == ywwServiceId) {
                ret = order;
                break;
            }
        }

        return ret;
    }

    public void setIsIdle(boolean isIdle) {

        mIsIdle = isIdle;
    }

    public int getPageSize() {

        return mPageSize;
    }

    public boolean isReceivedOrder() {

        return mIsReceivedOrder;
    }

    public String getTitle() {

        return mIsReceivedOrder ? "我接的订单" : "我下的订单";
    }

    /**
     * An order counts as free when its activity type is "FREE_YW"; a null order gives false.
     */
    public boolean isFreeOrder(OrderHistoryVo order) {

        return order != null && TextUtils.equals("FREE_YW", order.getActivityType());
    }

    /**
     * Runs once per timer tick. It is synchronized with appendTimeData, so a page load cannot
     * clear or fill timeData partway through a tick.
     */
    private synchronized void refreshTime() {
        {

            if (timeData == null || timeData.size() == 0) {

                return;
            }

            List<OrderHistoryVo> tempList = new ArrayList<>();

            for (OrderHistoryVo order : timeData) {
                //更新订单超时时间
                boolean isEndOrderTime = !CommonUtil.isUsedTime(order.getExpireLeftSeconds());
                // Once the expiry has run out, paying and order-waiting orders close. A
                // service-stop order becomes evaluated only if both sides have already evaluated.
                if (isEndOrderTime) {
                    OrderStatus mergeOrderStatus = order.getMergeOrderStatus();

                    if (OrderStatus.ORDER_STATUS_PAYING == mergeOrderStatus || OrderStatus.ORDER_STATUS_BUSI_ORDER_WAITING == mergeOrderStatus) {
                        order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_CLOSED);
                    } else if (OrderStatus.ORDER_STATUS_BUSI_SERVICE_STOP == order.getMergeOrderStatus()) {
                        boolean isEvaluatedBothSide = TextUtils.equals(order.getPlayerEvaluateStatus(), "T") && TextUtils.equals(order.getPlaymateEvaluateStatus(), "T");
                        if (isEvaluatedBothSide) {
                            //订单超时结束后且已互评，设置状态‘已评价’
                            order.setMergeOrderStatus(OrderStatus.ORDER_STATUS_EVALUATED);
                        }
                    }
                }

                //订单开单超时时间处理
                boolean isEndShedule = !isSchduleData(order);

                // An order leaves tracking only when both its expiry and its service-end countdown
                // are over. Removals are collected in tempList and applied after the loop.
                if (isEndOrderTime && isEndShedule) {
                    tempList.add(order);

                    continue;
                }

                // Each running counter drops by one second per tick, so an expiry of 900 becomes
                // 899 on the next tick.
                if (!isEndOrderTime) {
                    order.setExpireLeftSeconds(order.getExpireLeftSeconds() - 1);
                }
                if (!isEndShedule) {
                    order.setServiceEndLeftSeconds(order.getServiceEndLeftSeconds() - 1);
                }
            }

            // A non-empty set redraws the whole list (null row) on each tick, before finished
            // orders are removed.
            if (timeData.size() > 0) {
                operationView.refreshData(null);
            }

            timeData.removeAll(tempList);
        }
    }

    /**
     * Clear true, used for page 1, drops old tracked orders first. Each order is added if its
     * expiry passes isUsedTime or it is a service-in order with a usable service-end time, and the
     * timer starts if none has been created.
     */
    private synchronized void appendTimeData(List<OrderHistoryVo> list, boolean clear) {
        {
            if (list == null || list.size() == 0) {
                return;
            }
            if (clear) {
                timeData.clear();
            }

            for (OrderHistoryVo order : list) {

                if (!timeData.contains(order) && CommonUtil.isUsedTime(order.getExpireLeftSeconds())) {
                    timeData.add(order);
                }
                // The second contains check stops an order that qualifies on both counters from
                // being added twice.
                if (!timeData.contains(order) && isSchduleData(order)) {
                    timeData.add(order);
                }
            }

            if (timeData.size() > 0 && mCountDownTimer == null) {
                setTimer(true);
            }
        }
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" string for the list. Today's times become "HH:mm",
     * yesterday's become "昨天", and older ones become the month without its leading zero plus the
     * day, so month 03 and day 07 give "3月07日". Invalid or unparseable input gives "".
     */
    public static String getConvertTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (!CommonUtil.isValidDate(time)) {
            return "";
        }
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = parseFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        }

        // Midnight today is the cutoff, and the start of yesterday is 24 hours before it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();

        Date yesterday = new Date(today.getTime() - (1000 * 60 * 60 * 24));

        Date twoDaysAgo = new Date(yesterday.getTime() - (1000 * 60 * 60 * 24));

        String outTime = format(date, "HH:mm");
        if (date.before(today)) {
            if (date.before(yesterday)) {
                String value = format(date, "yyyy-MM-dd");
                // Month and day are cut from the formatted "yyyy-MM-dd" string. Integer.valueOf
                // drops the month's leading zero, while the day keeps its own.
                String month = value.substring(5, 7);
                String day = value.substring(8, 10);
                String res = outTime;

                if (!TextUtils.isEmpty(month)) {
                    if (month.length() == 2 && month.startsWith("0")) {
                        res = Integer.valueOf(month) + "月";
                    } else {
                        res = month + "月";
                    }
                }

                res = res + day + "日";
                outTime = res;
            } else {
                outTime = "昨天";
            }
        }

        return outTime;
    }

    /**
     * Builds a new SimpleDateFormat with the given pattern on every call.
     */
    public static String format(Date data, String type) {
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);

            return simpleDateFormat.format(data);
        }
    }

    /**
     * Badge text: zero or negative gives "", 1 to 99 gives the number itself, and 100 or more
     * gives "99+".
     */
    public static String getConvertUnreadCount(int unreadCount) {
        String unread = "";
        if (unreadCount <= 0) {
            unread = "";
        } else if (unreadCount <= 99) {
            unread = unread + unreadCount;
        } else {
            unread = "99+";
        }

        return unread;
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm" string. Times from midnight today onward become "今天HH:mm",
     * earlier ones in the current year become "MM月dd日 HH:mm" with the input's leading zeros kept,
     * and older ones use a full year form. Invalid input gives "".
     */
    public static String getFormatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (!CommonUtil.isValidDate(time)) {
            return "";
        }
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = parseFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        String outTime = format(date, "HH:mm");
        if (!date.before(today)) {
            outTime = "今天" + outTime;
        } else {
            Calendar calendar2 = Calendar.getInstance();
            int currentYear = calendar2.get(Calendar.YEAR);
            // The year is read from the first four characters of the raw input, so the string must
            // start with a four-digit year.
            int year = Integer.parseInt(time.substring(0, 4));
            if (currentYear == year) {
                outTime = String.format("%1$s月%2$s日 ", time.substring(5, 7), time.substring(8, 10)) + outTime;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                outTime = format.format(date.getTime());
            }
        }
        return outTime;
    }

    /**
     * Converts seconds to a clock string. Under an hour gives minutes and padded seconds, so 125
     * becomes "2:05"; otherwise hours, padded minutes and padded seconds, so 3725 becomes
     * "1:02:05". Zero or negative gives "".
     */
    public static String secToTime(long time) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        if (time <= 0) {
            return "";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute, false) + ":" + unitFormat(second, true);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour, false) + ":" + unitFormat(minute, true) + ":" + unitFormat(second, true);
            }
        }
        return timeStr;
    }

    /**
     * Pads a single digit with "0" only when isSecond is true, so 7 gives "07" or "7"; negative
     * values are never padded.
     */
    public static String unitFormat(long time, boolean isSecond) {
        String retStr = null;
        if ((time >= 0 && time < 10) && isSecond) {
            retStr = "0" + Long.toString(time);
        } else {
            retStr = "" + time;
        }
        return retStr;
    }

    /**
     * Launches an intent for a fixed group URI. If starting it throws, a toast asks the user to
     * join by hand and false is returned.
     */
    public static boolean joinServiceQQGroup(Activity context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DQQ_GROUP_KEY_PLACEHOLDER"));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "请手动添加示例应用订单处理群(100000000)", Toast.LENGTH_SHORT).show();
            return false;

        }
    }

    /**
     * Drops the order from the countdown set, so later ticks no longer change its counters, then
     * redraws that row.
     */
    private void removeTimerAndRefresh(OrderHistoryVo order) {

        if (timeData.contains(order)) {
            timeData.remove(order);
        }
        if (timeData != null || timeData.size() > 0) {
            operationView.refreshData(order);
        }
    }

    /**
     * True only for service-in orders whose service-end seconds pass CommonUtil.isUsedTime; these
     * are counted down toward the end of service.
     */
    private boolean isSchduleData(OrderHistoryVo order) {

        return order != null && CommonUtil.isUsedTime(order.getServiceEndLeftSeconds()) && OrderStatus.ORDER_STATUS_BUSI_SERVICE_IN == order.getMergeOrderStatus();
    }
}
