/*
 * Builds a request parameter map for each task, daily sign-in and reward call, then hands it to
 * the matching ApiRequestManager method and subscribes an ApiSubscriberObserver that wraps the
 * caller's listener. Every map carries an "action" entry naming a server route, and some also
 * carry the current user's id from the KDApplicationOptions singleton. No state is kept between
 * calls, so the methods can be called in any order. Each method returns void, so results reach the
 * caller only through the listener.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.model.imodel.IMyTaskModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields and builds a fresh HashMap on every call, so one instance can serve repeated
 * calls.
 */
public class MyTaskModel implements IMyTaskModel {
    @Override
    public void doQueryNewerTaskList(OnResponseListener<ApiResponse<TaskData>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Needs a loaded account: if getAccount() returned null, this line would throw
        // NullPointerException before any request is made.
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("action", "activity/newAward");

        ApiRequestManager.doQueryNewerTaskList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryDailyTaskList(OnResponseListener<ApiResponse<TaskData>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("action", "activity/dailyTask");

        ApiRequestManager.doQueryDailyTaskList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryDailySignTaskList(OnResponseListener<ApiResponse<SignTaskData>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the task-list queries, no userId is put here or in doSign, so the map holds only
        // the action.
        params.put("action", "activity/getSignStatus");

        ApiRequestManager.doQueryDailySignTaskList(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doReceiveAward(int awardSn, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        // awardSn is boxed to an Integer and sent as given; zero or negative values are not
        // checked here.
        params.put("awardSn", awardSn);
        params.put("action", "activity/taskReceive");

        ApiRequestManager.doReceiveAward(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSign(OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "activity/signDo");

        ApiRequestManager.doSign(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSaveMend(int awardId, int weekAwardId, String number, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // This method does not read the account, so, like doSign, it builds its request even when
        // no account is loaded.
        params.put("awardId", awardId);
        params.put("weekAwardId", weekAwardId);
        params.put("number", number);
        params.put("action", "activity/saveMend");

        ApiRequestManager.doSaveMend(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doRoyalReceiveAward(int awardId, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("awardId", awardId);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("action", "activity/saveUserAction");

        ApiRequestManager.doRoyalReceiveAward(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }
}
