/*
 * Sends requests for order history, order state changes and message settings. Each method fills a
 * fresh HashMap, calls one static ApiManager request and subscribes an ApiSubscriberObserver
 * around the caller's OnResponseListener. The class holds no fields, so calls share no state. An
 * order id is sent under either orderId or serviceOrderId, sometimes as text and sometimes as a
 * boxed Long, so each put must keep its key and type.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.message.OrderNotFinishedVo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderListModel;

import java.util.HashMap;
import java.util.List;

public class OrderListModel implements IOrderListModel {

    @Override
    public void doQueryReceivedOrdersHistoryList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<OrderHistoryVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Paging values go in as text: page 1 with size 20 sends currentPage="1" and
        // pageSize="20".
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ApiManager.doQueryReceivedOrdersHistoryList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryOrdersHistoryList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<OrderHistoryVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same text paging as the received list, but calls
        // ApiManager.doQueryOrdersHistoryList.
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        ApiManager.doQueryOrdersHistoryList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSetMute(boolean status, String userId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // userId is a String here and is stored unchanged, while MyMainIntroductionModel.doSetMute
        // sends blockUserId as a boxed Integer to the same ApiManager.doSetMute.
        params.put("blockUserId", userId);
        params.put("status", status);
        ApiManager.doSetMute(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSettingSystemMsgNoDisturb(boolean status, String usreId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The usreId argument goes under systemAcc, with status as a boxed Boolean.
        params.put("systemAcc", usreId);
        params.put("status", status);
        ApiManager.doSettingSystemMsgNoDisturb(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryNotFinishedOrders(OnResponseListener<ApiResponse<OrderNotFinishedVo>> listener) {
        ApiManager.doQueryNotFinishedOrders(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doAcceptOrder(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // orderId goes in as a boxed Long, and the request is
        // ApiManager.doPlaymateAcceptOrderService.
        params.put("orderId", orderId);
        ApiManager.doPlaymateAcceptOrderService(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doStartOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Starting and stopping both send the id under serviceOrderId, not orderId, as a boxed
        // Long.
        params.put("serviceOrderId", orderId);
        ApiManager.doStartOrderService(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doStopOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceOrderId", orderId);
        ApiManager.doStopOrderService(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSureFinishOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // orderId is a boxed Long here, unlike doQueryOrderDetailInfo and doCancelAppealOrder
        // below, which send it as text.
        params.put("orderId", orderId);
        ApiManager.doSureFinishOrderService(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // orderId becomes decimal text, so 98765 is sent as "98765"; doCancelAppealOrder does the
        // same.
        params.put("orderId", orderId + "");
        ApiManager.doQueryOrderDetailInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCancelAppealOrder(long orderId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId + "");
        ApiManager.doCancelAppealOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryGrabOrderList(OnResponseListener<ApiResponse<List<SystemMessageInfo>>> listener) {
        // Takes no arguments and sends an empty map. The result is typed as a list of
        // SystemMessageInfo.
        ApiManager.doQueryGrabOrderList(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
