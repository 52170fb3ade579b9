/*
 * Declares a match-status query and a cancel call keyed by a long matchId. IMatchingModel and
 * IMatchRecordModel declare these with the same types.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IOrderMatchingModel {
    void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> listener);
    void doCancelMatchingOrder(long matchId, OnResponseListener<ApiResponse<String>> listener);
}
