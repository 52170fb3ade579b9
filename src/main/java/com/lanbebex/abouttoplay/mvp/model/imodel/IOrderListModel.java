/*
 * Declares order queries, state-changing order actions keyed by a long orderId, a system-message
 * no-disturb setting and a mute toggle. Action calls report an ApiResponse<String>, while queries
 * deliver value objects or lists of them.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.OrderHistoryVo;
import com.lanbebex.abouttoplay.entity.vo.message.OrderNotFinishedVo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IOrderListModel {

    void doQueryNotFinishedOrders(OnResponseListener<ApiResponse<OrderNotFinishedVo>> listener);

    void doAcceptOrder(long orderId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * doStartOrderService, doStopOrderService and doSureFinishOrderService repeat the signatures
     * of the same methods in IP2PMessageModel.
     */
    void doStartOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener);

    void doStopOrderService(long orderId, OnResponseListener<ApiResponse<String>> listener);

    void doCancelAppealOrder(long orderId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Same signature as doQueryReceivedOrdersHistoryList, so the compiler cannot catch a swapped
     * call.
     */
    void doQueryOrdersHistoryList(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<OrderHistoryVo>>> resultCallback);

    void doQueryGrabOrderList(OnResponseListener<ApiResponse<List<SystemMessageInfo>>> listener);

    void doSettingSystemMsgNoDisturb(boolean noDisturb, String allTimeOfDay, OnResponseListener<ApiResponse<String>> resultCallback);

    void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener);

    void doSureFinishOrderService(long orderId, OnResponseListener<ApiResponse<String>> resultCallback);

    /**
     * destId is a String here, while the doSetMute methods in IMyMainIntroductionModel and
     * IP2PMessageModel take an int in that position.
     */
    void doSetMute(boolean isMute, String destId, OnResponseListener<ApiResponse<String>> listener);

    void doQueryReceivedOrdersHistoryList(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<OrderHistoryVo>>> resultCallback);
}
