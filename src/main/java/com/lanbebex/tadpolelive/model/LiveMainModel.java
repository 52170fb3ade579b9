/*
 * Fetches the channel list and the hot program list. Each method puts only an action key in a new
 * map and subscribes to the matching ApiRequestManager call with the caller's listener.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.model.imodel.ILiveMainModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;

public class LiveMainModel implements ILiveMainModel {

    /**
     * Needs no user id, so it works without a stored account.
     */
    @Override
    public void doQueryChannelsList(OnResponseListener<ApiResponse<Channels>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/getChannelList");
        ApiRequestManager.doQueryChannelsList(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Builds the same request as LiveChannelModel.doQueryHotLiveInfo and
     * MyModel.doQueryHotLiveInfo.
     */
    @Override
    public void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "program/getHotProgramList");
        ApiRequestManager.doQueryHotLiveInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
