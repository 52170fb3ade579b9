/*
 * Lists the current user's match records page by page and cancels a match that is still in
 * progress. Each method builds a new map and subscribes an ApiSubscriberObserver that delivers the
 * response to the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.MatchOrderInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMatchRecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchRecordModel implements IMatchRecordModel {

    @Override
    public void doQueryMatchRecordList(int currentPage, int pageSize,
            OnResponseListener<ApiResponse<List<MatchOrderInfo>>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The paging values stay Integer objects; callers choose the page numbering the server
        // expects.
        params.put("currentPage", currentPage);
        params.put("pageSize", pageSize);
        ApiManager.doQueryMatchRecordList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCancelMatchingOrder(long id, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The long id is sent under the key matchId, and the reply is a plain String.
        params.put("matchId", id);
        ApiManager.doCancelMatchingOrder(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }
}
