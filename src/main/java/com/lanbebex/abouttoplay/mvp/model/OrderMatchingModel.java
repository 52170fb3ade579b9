/*
 * Cancels an order match by its id and queries the user's order match status. Each is a static
 * ApiManager request whose result reaches the caller's listener through an ApiSubscriberObserver.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.UserOrderMatchStatus;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderMatchingModel;

import java.util.HashMap;

public class OrderMatchingModel implements IOrderMatchingModel {
    @Override
    public void doCancelMatchingOrder(long matchId, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // matchId is stored as a boxed Long, not text, unlike the order ids some other models send
        // as strings.
        params.put("matchId", matchId);
        ApiManager.doCancelMatchingOrder(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryUserOrderMatchSituation(OnResponseListener<ApiResponse<UserOrderMatchStatus>> listener) {
        // Takes no arguments, so a new empty map is sent, and the result is typed as
        // UserOrderMatchStatus.
        ApiManager.doQueryUserOrderMatchSituation(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
