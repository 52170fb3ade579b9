/*
 * Reads and changes the settings that control grabbing orders and taking service. Both modify
 * methods send their map through the same ApiManager.doModifyGrabOrderSettings call and differ
 * only in the keys they fill. Each method builds a new map and subscribes an ApiSubscriberObserver
 * that passes the response to the listener.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IGrabOrderSettingsModel;

import java.util.HashMap;
import java.util.Map;

public class GrabOrderSettingsModel implements IGrabOrderSettingsModel {
    @Override
    public void doQueryGrabOrderSettings(OnResponseListener<ApiResponse<GrabOrderStatusVo>> listener) {
        Map<String, Object> params = new HashMap<>();
        ApiManager.doQueryGrabOrderSettings(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doModifyGrabOrderSettings(boolean ordersStatus, String startTime, String endTime,
            OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The flag is sent as a letter rather than a boolean: true becomes "T" and false becomes
        // "F".
        params.put("isOrders", ordersStatus ? "T" : "F");
        params.put("orderStartTime", startTime);
        params.put("orderEndTime", endTime);
        ApiManager.doModifyGrabOrderSettings(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doModifyOrderOnOff(boolean ordersStatus, String startTime, String endTime,
            OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The same T/F encoding applies, but under isService, serviceStartTime and serviceEndTime,
        // so this call changes the service window through the same endpoint without touching the
        // isOrders fields.
        params.put("isService", ordersStatus ? "T" : "F");
        params.put("serviceStartTime", startTime);
        params.put("serviceEndTime", endTime);
        ApiManager.doModifyGrabOrderSettings(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
