/*
 * Builds the parameters for the watch-history list and the random-anchor list and passes each to
 * ApiRequestManager; results reach the caller's listener through ApiSubscriberObserver.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.imodel.IHistoryRecordModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class HistoryRecordModel implements IHistoryRecordModel {

    /**
     * page and pageSize are sent as given with no range check; the user id is read from the stored
     * account, which must be present or the call throws.
     */
    @Override
    public void doQueryHistoryRecordList(int page, int pageSize, OnResponseListener<ApiResponse<AttentionData>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("userId",KDApplicationOptions.getInstance().getAccount().getUserId());
        map.put("action","user/watchRecord");
        ApiRequestManager.doQueryHistoryRecordList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Builds the same request as LiveChannelModel.doQueryAttentionRandomList, with only an action
     * key.
     */
    @Override
    public void doQueryAttentionRandomList(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/randomAnchor");
        ApiRequestManager.doQueryAttentionRandomList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
