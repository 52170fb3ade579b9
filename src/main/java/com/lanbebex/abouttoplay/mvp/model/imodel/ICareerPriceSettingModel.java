/*
 * Declares reading a career's level info by careerId and changing a career's price.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.CareerLevelInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface ICareerPriceSettingModel {
    void doQueryCareerLevelInfo(int careerId, OnResponseListener<ApiResponse<CareerLevelInfo>> listener);

    /**
     * The price change is keyed by a long verifySn and sends feePrice as a String.
     */
    void doModifyCareerPrice(long verifySn, String feePrice, OnResponseListener<ApiResponse<String>> listener);
}
