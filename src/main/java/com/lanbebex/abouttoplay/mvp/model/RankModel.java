/*
 * Requests a ranking list for one listType and listPeriod pair. It puts both strings in a map,
 * gets the Observable from ApiManager.doQueryRankList and subscribes an ApiSubscriberObserver that
 * forwards to the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.RankInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IRankModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 【排行榜】业务默认Model实现
 */
public class RankModel implements IRankModel {

    @Override
    public void doQueryRankList(String listType, String listPeriod, OnResponseListener<ApiResponse<List<RankInfo>>> listener) {
        Map<String, Object> map = new HashMap<>();
        // Both values are passed through unchanged, and a null is kept as a null map entry.
        map.put("listType", listType);
        map.put("listPeriod", listPeriod);

        Observable<ApiResponse<List<RankInfo>>> observable = ApiManager.doQueryRankList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

}
