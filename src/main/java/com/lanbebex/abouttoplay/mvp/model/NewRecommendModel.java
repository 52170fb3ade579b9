/*
 * Requests one page of anchor entries using the caller's sort and filter choices, and separately
 * fetches a list of NewAnchorScope entries. Both methods hand a HashMap to ApiManager and return
 * results through an ApiSubscriberObserver around the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.AnchorInfoVo;
import com.lanbebex.abouttoplay.entity.vo.career.NewAnchorScope;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.INewRecommendModel;

import java.util.HashMap;
import java.util.List;

public class NewRecommendModel implements INewRecommendModel {

    @Override
    public void doQueryNewAnchorList(String sortType, String selectType, String area, String sexType, int page,int size, OnResponseListener<ApiResponse<List<AnchorInfoVo>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Argument names differ from keys: sortType goes under sortProperty, selectType under
        // category, sexType under sex, and size under pageSize. page and size are boxed Integers,
        // and the Strings are stored even when null.
        params.put("sortProperty", sortType);
        params.put("pageSize", size);
        params.put("page", page);
        params.put("area", area);
        params.put("sex", sexType);
        params.put("category", selectType);
        ApiManager.doQueryNewAnchorList(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryNewAnchorScope(OnResponseListener<ApiResponse<List<NewAnchorScope>>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryNewAnchorScope(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
