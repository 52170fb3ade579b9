/*
 * Declares calls for an order-taking hall: the paged match-order list, account bindings,
 * grab-order settings and list, the user's own career scopes, accepting a match, and switching
 * order reception on or off. Each result arrives through its listener wrapped in ApiResponse.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface ICareerHallModel {
    /**
     * currentPage and pageSize pick the slice of match orders returned.
     */
    void doQueryMatchGrabOrderList(int currentPage, int pageSize, OnResponseListener<ApiResponse<List<DispatchMatchOrderInfo>>> listener);

    void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> listener);

    void doQueryGrabOrderSettings(OnResponseListener<ApiResponse<GrabOrderStatusVo>> listener);

    void doQueryGrabOrderList(OnResponseListener<ApiResponse<List<SystemMessageInfo>>> listener);

    void doQueryMyScopesList(OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>> listener);

    void doAcceptMatchOrder(int matchId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * careerId and gameType are Strings here, while doAcceptMatchOrder identifies its match by an
     * int.
     */
    void doModifyOrderReceivedStatus(boolean isReceivedOrder, String gameType, String careerId, OnResponseListener<ApiResponse<String>> listener);
}
