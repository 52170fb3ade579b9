/*
 * Wraps two career-qualification server calls: one fetches the user's career entries and one
 * deletes an entry by its verifySn. Each method builds a parameter map, gets an Observable from
 * ApiManager and subscribes an ApiSubscriberObserver around the caller's listener. The methods
 * return nothing, so results reach the caller only through that listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerQualiManageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class CareerQualiManageModel implements ICareerQualiManageModel {

    @Override
    public void doQueryCareerQualiInfo(
            OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>> listener) {
        // The list query sends no parameters, but ApiManager's call still takes a map, so an empty
        // one is passed.
        Map<String, Object> paramMap = new HashMap<>();
        Observable<ApiResponse<List<CareerTypeInfoVo2>>> observable = ApiManager
                .doQueryUserAllCareerInfoList(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }

    @Override
    public void doDeleteCareer(String verifySn,
                               OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> paramMap = new HashMap<>();
        // verifySn is stored as given; HashMap accepts null, so a null id is still sent under this
        // key.
        paramMap.put("verifySn",verifySn);
        Observable<ApiResponse<String>> observable = ApiManager.doDeleteCareer(paramMap);
        observable.subscribe((new ApiSubscriberObserver<>(listener)));
    }
}
