/*
 * Declares a query for a list of CareerTypeInfoVo2 and a setter keyed by an int careerId whose
 * listener gets an ApiResponse<String>.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IMyMainScopeModel {
    void doQueryMyScopesList(OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>> listener);
    void doSetMyMainScope(int careerId, OnResponseListener<ApiResponse<String>> listener);
}
