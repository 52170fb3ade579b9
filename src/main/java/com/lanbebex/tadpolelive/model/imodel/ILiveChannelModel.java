/*
 * Declares the live-channel queries: paged lists of all live programs and of followed anchors, a
 * random attention list, yesterday's entries and hot live info. Each query is answered through a
 * typed OnResponseListener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.YesterdayGodInfo;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

public interface ILiveChannelModel extends IBaseModel {

    void doQueryAllLiveList(int page, int pageSize, OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener);

    void doQueryYesterdayList(OnResponseListener<ApiResponse<ResponseDataList<YesterdayGodInfo>>> listener);

    /**
     * hideLive is the only flag among these queries. page and pageSize come in the same order as
     * in doQueryAllLiveList.
     */
    void doQueryAttentionList(int page, int pageSize, boolean hideLive, OnResponseListener<ApiResponse<AttentionData>> listener);

    void doQueryAttentionRandomList(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener);

    void doQueryHotLiveInfo(OnResponseListener<ApiResponse<HotLiveInfo>> listener);
}
