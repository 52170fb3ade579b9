/*
 * Declares one read of a GrabOrderStatusVo and two writes whose listeners receive an
 * ApiResponse<String>.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IGrabOrderSettingsModel {

    void doQueryGrabOrderSettings(OnResponseListener<ApiResponse<GrabOrderStatusVo>> listener);

    /**
     * ordersOnOff is a String here but a boolean in doModifyOrderOnOff, and price is also passed
     * as a String.
     */
    void doModifyGrabOrderSettings(boolean negotiablePrice, String price, String ordersOnOff, OnResponseListener<ApiResponse<String>> listener);

    void doModifyOrderOnOff(boolean ordersOnOff, String ordersStartTime, String ordersEndTime, OnResponseListener<ApiResponse<String>> listener);
}
