/*
 * Prepares three requests: sending a verification code to a phone, verifying the old bound number,
 * and binding a number to the current user. Each map is passed to ApiRequestManager with an
 * ApiSubscriberObserver wrapped around the caller's listener. The key names differ by call: the
 * code request uses "mobileNumber", while both bind checks use "mobile".
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.model.imodel.IPhoneBindModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import java.util.HashMap;
import java.util.Map;

public class PhoneBindModel implements IPhoneBindModel {

    @Override
    public void doSendBindCode(String phone, OnResponseListener<ApiResponse<Object>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with "" turns a null phone into the text "null" rather than a null value.
        params.put("mobileNumber", "" + phone);
        params.put("action", "user/sendCodeForRegister");

        ApiRequestManager.doGetRegisterCode(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doBindPhone(String phone, String code, boolean isBindMulti, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "" + phone);
        // Reads the user id from the stored account, so an account must be loaded before binding
        // or verifying.
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("code", code);
        params.put("action", "user/bindMobileByCode");

        ApiRequestManager.doBindPhone(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void checkOldPhone(String phone, String code, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> params = new HashMap<>();
        // Here phone goes in unchanged, so a null stays null, unlike the two other methods.
        params.put("mobile", phone);
        params.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        params.put("code", code);
        params.put("action", "user/bindMobileVerifyOld");

        ApiRequestManager.checkOldPhone(params)
                .subscribe(new ApiSubscriberObserver<>(listener));
    }
}
