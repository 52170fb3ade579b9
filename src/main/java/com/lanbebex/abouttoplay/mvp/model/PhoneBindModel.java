/*
 * Sends phone-binding and password-setup requests. Each method puts the mobile number under
 * "mobile", adds any code and password, and subscribes an ApiSubscriberObserver around the
 * listener on the matching ApiManager call. Binding and setting a password are expected to follow
 * a code-sending call; that order is kept only by the caller.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPhoneBindModel;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.HashMap;

public class PhoneBindModel implements IPhoneBindModel {
    @Override
    public void doSendCode(String phoneNum, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        ApiManager.doSendPhoneBindCode(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doBindPhone(String phoneNum, String code, String password, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        // The verification code goes under "mobileNo", and the password is hashed with md5Hex
        // before sending.
        params.put("mobileNo", code);
        params.put("password", CommonUtil.md5Hex(password));
        ApiManager.doPhoneBind(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSendSetPasswordCode(String phoneNum, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        // The code for setting a password is requested through the forgotten-password code
        // endpoint.
        ApiManager.doSendForgottenCode(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doSetInitPassword(String phoneNum, String code, String password, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("mobileNo", code);
        params.put("password", CommonUtil.md5Hex(password));
        // Same fields and hashing as doBindPhone, but sent to the init-password endpoint.
        ApiManager.doSetInitPassword(params).subscribe(new ApiSubscriberObserver<>(response));
    }

    @Override
    public void doLoginPhoneBind(String phoneNum, String password, OnResponseListener<ApiResponse<String>> response) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNum);
        // The second argument is sent as is under "mobileNo", the key the other methods use for
        // the verification code, and is not hashed.
        params.put("mobileNo", password);
        ApiManager.doLoginPhoneBind(params).subscribe(new ApiSubscriberObserver<>(response));
    }
}
