/*
 * Handles feedback. It loads the list of labels a suggestion can be filed under, and it submits a
 * suggestion with its label, label group and text. Each call builds a parameter map, gets an
 * Observable from ApiManager and subscribes an ApiSubscriberObserver around the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.UserCareerDetailInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ISuggestModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 建议有关的业务默认Model实现
 */
public class SuggestModel implements ISuggestModel {
    @Override
    public void doQueryReleationTagList(OnResponseListener<ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>> listener) {
        Map<String, Object> map = new HashMap<>();

        // The reply is a single CareerLabelBean, not a list, and the ApiManager method is
        // doQueryReleationTagList.
        Observable<ApiResponse<UserCareerDetailInfoVo.CareerLabelBean>> observable = ApiManager.doQueryReleationTagList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doSubmitSuggest(String labelId, String labelName, String feedbackContent, String labelGroupId, String labelGroupName, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        // All five strings are stored as given. Nothing here checks that labelId matches labelName
        // or that labelGroupId matches labelGroupName, so the caller has to pass matching pairs.
        map.put("labelId", labelId);
        map.put("labelName", labelName);
        map.put("feedbackContent", feedbackContent);
        map.put("labelGroupId", labelGroupId);
        map.put("labelGroupName", labelGroupName);

        Observable<ApiResponse<String>> observable = ApiManager.doSubmitSuggest(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

}
