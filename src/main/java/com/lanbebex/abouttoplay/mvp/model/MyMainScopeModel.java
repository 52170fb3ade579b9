/*
 * Lists career entries and sets the main one. doQueryMyScopesList sends an empty map to
 * ApiManager.doQueryUserCareerInfoList, and doSetMyMainScope sends one careerId, as a boxed
 * Integer, to ApiManager.doModifyMainCareer. Both wrap the caller's listener in an
 * ApiSubscriberObserver, and the class holds no state.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IMyMainScopeModel;

import java.util.HashMap;
import java.util.List;

public class MyMainScopeModel implements IMyMainScopeModel {

    @Override
    public void doQueryMyScopesList(OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>> listener) {
        ApiManager.doQueryUserCareerInfoList(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(listener));
    }
    @Override
    public void doSetMyMainScope(int careerId,OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        ApiManager.doModifyMainCareer(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
