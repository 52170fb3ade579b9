/*
 * Backs the home search screen with two requests. One has no parameters and returns hot labels and
 * playmates; the other is a paged request for a search text. Both build a HashMap, call ApiManager
 * and subscribe an ApiSubscriberObserver that forwards to the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.HotSearchLabelsAndPlaymates;
import com.lanbebex.abouttoplay.entity.vo.career.SearchResultList;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ISearchModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 【首页搜索】业务默认Model实现
 */
public class SearchModel implements ISearchModel {
    @Override
    public void doQueryHotSearchLabelsAndPlaymates(OnResponseListener<ApiResponse<HotSearchLabelsAndPlaymates>> listener) {
        Map<String, Object> map = new HashMap<>();

        Observable<ApiResponse<HotSearchLabelsAndPlaymates>> observable = ApiManager.doQueryHotSearchLabelsAndPlaymates(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQuerySearchResult(String searchText, int page, int pageSize, OnResponseListener<ApiResponse<SearchResultList>> listener) {
        Map<String, Object> map = new HashMap<>();
        // searchText is stored as given, with no trimming or empty check here, so an empty string
        // is still placed in the map as the search text.
        map.put("searchText", searchText);
        // The page number goes under the key page, not currentPage.
        map.put("page", page);
        map.put("pageSize", pageSize);


        Observable<ApiResponse<SearchResultList>> observable = ApiManager.doQuerySearchResult(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }
}
