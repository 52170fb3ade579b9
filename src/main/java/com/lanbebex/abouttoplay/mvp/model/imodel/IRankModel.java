/*
 * Declares a single ranking list query.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.RankInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IRankModel {

    /**
     * rankType and rankCycle are both free Strings, so their order matters.
     */
    void doQueryRankList(String rankType, String rankCycle, OnResponseListener<ApiResponse<List<RankInfo>>> callback);
}
