/*
 * Sends three search-page requests. Each method builds a fresh HashMap of form values with an
 * action entry, hands it to an ApiRequestManager call and subscribes an ApiSubscriberObserver
 * wrapping the caller's listener, which then gets the typed ApiResponse. The class keeps no state,
 * so the calls may come in any order.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

/**
 * Search page requests: hot words, random anchors and the anchor search itself.
 */
public class MainSearchModel {

    public void searchHotWord(OnResponseListener<ApiResponse<HotSearchInfo>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "program/hotSearch");
        ApiRequestManager.doQueryHotSearch(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    public void randomAnchor(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "program/randomAnchor");
        // Goes through doQueryAttentionRandomList, and the result type is the same
        // ResponseDataList of ProgramInfo.
        ApiRequestManager.doQueryAttentionRandomList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * The keyword is sent as given.
     */
    public void searchAnchor(String keyword, OnResponseListener<ApiResponse<ResponseDataList<SearchAnchorInfo>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        // No trimming or empty check is done; a null keyword is stored as null, since HashMap
        // allows null values.
        map.put("keyword", keyword);
        map.put("action", "program/searchAnchor");
        ApiRequestManager.doQueryAnchor(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
