/*
 * Declares a paged query for MatchOrderInfo lists and a cancel call keyed by a long id.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IMatchRecordModel {
    void doQueryMatchRecordList(int pageNum, int pageSize, OnResponseListener<ApiResponse<List<MatchOrderInfo>>> listener);
    /**
     * Same types as IOrderMatchingModel.doCancelMatchingOrder, whose parameter is named matchId
     * instead.
     */
    void doCancelMatchingOrder(long orderId, OnResponseListener<ApiResponse<String>> listener);
}
