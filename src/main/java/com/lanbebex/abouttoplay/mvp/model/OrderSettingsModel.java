/*
 * Sends order-settings requests to the server and hands the answers back through callbacks. Most
 * methods follow the same pattern: build a fresh HashMap of request fields, pass it to the
 * matching static ApiManager call, and subscribe an ApiSubscriberObserver that wraps the caller's
 * listener. Results therefore arrive asynchronously through that listener, not as return values.
 * The class keeps no state between calls, so the methods can be called in any order. Query methods
 * send an empty map or only careerId; setters add the values to change.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.CareerFreeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerGuaranteeVo;
import com.lanbebex.abouttoplay.entity.vo.CareerOrderSettingVo;
import com.lanbebex.abouttoplay.entity.vo.OrderWelcomeText;
import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IOrderSettingsModel;

import java.util.HashMap;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of overlapping requests; each request owns
 * its own parameter map and observer.
 */
public class OrderSettingsModel implements IOrderSettingsModel {
    @Override
    public void doAllOrderSettingsSubmit(String applyParams, OnResponseListener<String> response) {

    }

    @Override
    public void doQueryAllOrderSettings(OnResponseListener<ApiResponse<List<CareerOrderSettingVo>>> response) {
        // An empty map is still built because the ApiManager call takes a parameter map; this
        // request carries no filter fields.
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryAllOrderSettings(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryCareerServiceProtection(String careerId, OnResponseListener<ApiResponse<List<CareerGuaranteeVo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // careerId goes into the map exactly as received; HashMap accepts a null value, so no
        // check happens here.
        params.put("careerId", careerId);
        ApiManager.doQueryCareerServiceProtection(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryCareerPrice(String careerId, OnResponseListener<ApiResponse<List<CareerFreeVo>>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        ApiManager.doQueryCareerPrice(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSetOrderSettingOnOff(String careerId, boolean isOn, boolean isMaster, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        // isMaster picks the key and isOn picks the value, which is sent as the text "true" or
        // "false" rather than a boolean. For example, isMaster=false and isOn=true sends
        // {careerId, serviceAction:"true"}, while isMaster=true sends {careerId, status:"true"}.
        params.put(isMaster ? "status" : "serviceAction", isOn ? "true" : "false");
        ApiManager.doModifyCareersOrderOnOff(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSetCareerPrice(String careerId, String feeId, String verifySn, int feePrice, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        params.put("feeId", feeId);
        params.put("verifySn", verifySn);
        // The price is multiplied by 100 before sending, so feePrice=15 goes out as 1500. The
        // multiplication is plain int arithmetic, so inputs above 21,474,836 wrap around to a
        // wrong value without any error.
        params.put("feePrice", feePrice * 100);
        ApiManager.doSetCareerPrice(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSetCareerServiceProtection(String careerId, String guaranteeId, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("careerId", careerId);
        params.put("guaranteeId", guaranteeId);
        ApiManager.doSetCareerServiceProtection(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSetMasterOrderSettingOnOff(boolean isOn, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the master branch of doSetOrderSettingOnOff, this sends no careerId and uses its
        // own endpoint; status is again the text "true" or "false".
        params.put("status", isOn ? "true" : "false");
        ApiManager.doSetMasterOrderSettingOnOff(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryOrderAllSetting(OnResponseListener<ApiResponse<GrabOrderStatusVo>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // Returns a single GrabOrderStatusVo from the grab-order endpoint, which is separate from
        // the list that doQueryAllOrderSettings returns.
        ApiManager.doQueryGrabOrderSettings(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doQueryOrderWelcomeText(OnResponseListener<ApiResponse<OrderWelcomeText>> response) {
        HashMap<String, Object> params = new HashMap<>();
        ApiManager.doQueryOrderWelcomeText(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSubmitOrderWelcomeText(String message, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        // The welcome text is sent under the key "content".
        params.put("content", message);
        ApiManager.doSubmitOrderWelcomeText(params).subscribe(new ApiSubscriberObserver<>(response));
    }
}
