/*
 * Declares the task requests: listing newer, daily and daily-sign tasks, receiving an award by its
 * sn, signing in, saving a mend for an award and week award with a number string, and the royal
 * award. Each result arrives through an OnResponseListener wrapping the server's ApiResponse
 * envelope.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Task, award and sign-in requests.
 */
public interface IMyTaskModel extends IBaseModel {

    void doQueryNewerTaskList(OnResponseListener<ApiResponse<TaskData>> listener);

    void doQueryDailyTaskList(OnResponseListener<ApiResponse<TaskData>> listener);

    void doQueryDailySignTaskList(OnResponseListener<ApiResponse<SignTaskData>> listener);

    void doReceiveAward(int awardSn, OnResponseListener<ApiResponse<String>> listener);

    void doSign(OnResponseListener<ApiResponse<String>> listener);

    void doSaveMend(int awardId, int weekAwardId, String number, OnResponseListener<ApiResponse<String>> listener);

    void doRoyalReceiveAward(int awardId, OnResponseListener<ApiResponse<String>> listener);
}
