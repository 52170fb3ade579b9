/*
 * Declares queries for careers not yet opened and for banner info, plus the call to open a career.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.BannerInfo;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface ICareerOpenModel {
    void doQueryNoOpenedCareers(OnResponseListener<ApiResponse<List<CareerTypeInfoVo>>> listener);

    void doQueryBannerInfoList(OnResponseListener<ApiResponse<List<BannerInfo>>> listener);

    /**
     * Unlike the two queries, this listener receives a plain String, not an ApiResponse wrapper.
     */
    void doOpenCareer(OnResponseListener<String> listener);
}
