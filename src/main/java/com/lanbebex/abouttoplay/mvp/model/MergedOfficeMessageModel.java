/*
 * Backs a merged message screen. Of its four methods, only the order-detail lookup sends a
 * request: it builds a map with the order id and subscribes an ApiSubscriberObserver that hands
 * the OrderDetailInfoVo response to the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.SystemPushMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMergedOfficeMessageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergedOfficeMessageModel implements IMergedOfficeMessageModel {

    @Override
    public void doQueryOrderDetailInfo(long orderId,
            OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The long id is sent as a String, so order 12345 becomes "12345".
        params.put("orderId", orderId + "");
        ApiManager.doQueryOrderDetailInfo(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryInteractiveMessage(int currentPage, int pageSize,
            OnResponseListener<ApiResponse<List<InteractiveMessageVo>>> listener) {

    }

    @Override
    public void doQueryOfficeNotifyList(int currentPage, int pageSize,
            OnResponseListener<ApiResponse<List<OfficeNotifyVo>>> listener) {

    }

    @Override
    public void doQuerySystemPushMessage(int currentPage, int pageSize,
            OnResponseListener<ApiResponse<List<SystemPushMessageVo>>> listener) {

    }
}
