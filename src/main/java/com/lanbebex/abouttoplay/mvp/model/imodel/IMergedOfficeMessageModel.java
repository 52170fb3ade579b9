/*
 * Declares three paged message-list queries, each with its own value-object list type, and an
 * order detail lookup by a long orderId.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.InteractiveMessageVo;
import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;
import com.lanbebex.abouttoplay.entity.vo.SystemPushMessageVo;
import com.lanbebex.abouttoplay.entity.vo.account.OrderDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IMergedOfficeMessageModel {
    void doQueryOfficeNotifyList(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<OfficeNotifyVo>>> listener);
    /**
     * Same signature as doQueryOrderDetailInfo in IOrderListModel and IP2PMessageModel.
     */
    void doQueryOrderDetailInfo(long orderId, OnResponseListener<ApiResponse<OrderDetailInfoVo>> listener);
    void doQueryInteractiveMessage(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<InteractiveMessageVo>>> listener);
    void doQuerySystemPushMessage(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<SystemPushMessageVo>>> listener);
}
