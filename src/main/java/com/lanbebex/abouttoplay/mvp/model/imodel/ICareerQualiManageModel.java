/*
 * Declares listing the user's career qualifications and deleting one by its verifySn.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.CareerTypeInfoVo2;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface ICareerQualiManageModel {
    void doQueryCareerQualiInfo(OnResponseListener<ApiResponse<List<CareerTypeInfoVo2>>> listener);

    /**
     * verifySn is a String here, while ICareerPriceSettingModel takes it as a long.
     */
    void doDeleteCareer(String verifySn, OnResponseListener<ApiResponse<String>> listener);
}
