/*
 * Reads the level information for one career by its id, and submits a new price for the career
 * record identified by verifySn. Each does so through one ApiManager request whose result goes to
 * the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.CareerLevelInfo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.ICareerPriceSettingModel;

import java.util.HashMap;

public class CareerPriceSettingModel implements ICareerPriceSettingModel {
    @Override
    public void doQueryCareerLevelInfo(int careerId, OnResponseListener<ApiResponse<CareerLevelInfo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        ApiManager.doQueryCareerLevelInfo(params).subscribe(new ApiSubscriberObserver<ApiResponse<CareerLevelInfo>>(listener));
    }

    @Override
    public void doModifyCareerPrice(long verifySn, String feePrice, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("verifySn", verifySn);
        // feePrice is sent exactly as the caller formats it. Unlike setRequestParams in
        // CareerQualiEditModel, no scaling by 100 happens here.
        params.put("feePrice", feePrice);
        ApiManager.doSetCareerPrice(params).subscribe(new ApiSubscriberObserver<ApiResponse<String>>(listener));
    }
}
