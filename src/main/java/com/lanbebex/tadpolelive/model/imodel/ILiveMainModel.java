/*
 * Declares the main live page's two queries, the channel list and hot live info, each answered
 * through a typed listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

public interface ILiveMainModel extends IBaseModel {
    void doQueryChannelsList(OnResponseListener<ApiResponse<Channels>> listener);

    void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener);
}
