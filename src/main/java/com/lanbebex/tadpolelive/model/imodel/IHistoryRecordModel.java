/*
 * Declares two requests, each answering through its listener: a paged history list as
 * AttentionData and a ProgramInfo list as a ResponseDataList.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Watch history and the random anchor list shown beside it.
 */
public interface IHistoryRecordModel extends IBaseModel {

    /**
     * page and pageSize come from the caller; the paging rules belong to the implementation.
     */
    void doQueryHistoryRecordList(int page, int pageSize, OnResponseListener<ApiResponse<AttentionData>> listener);

    void doQueryAttentionRandomList(OnResponseListener<ApiResponse<ResponseDataList<ProgramInfo>>> listener);
}
