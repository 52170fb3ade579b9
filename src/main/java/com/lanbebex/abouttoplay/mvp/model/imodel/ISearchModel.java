/*
 * Declares search: one call loads hot labels and playmates with no input, the other searches by
 * text with paging.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.HotSearchLabelsAndPlaymates;
import com.lanbebex.abouttoplay.entity.vo.career.SearchResultList;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface ISearchModel {
    /**
     * Gives back one combined object rather than a list; doQuerySearchResult likewise wraps its
     * page in SearchResultList.
     */
    void doQueryHotSearchLabelsAndPlaymates(OnResponseListener<ApiResponse<HotSearchLabelsAndPlaymates>> callback);

    //搜索
    void doQuerySearchResult(String searchText, int page, int pageSize, OnResponseListener<ApiResponse<SearchResultList>> callback);
}
