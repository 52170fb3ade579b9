/*
 * Sends account password requests: register, reset, login, change and first-time set. Each method
 * builds a new parameter map and runs every password through CommonUtil.md5Hex first, so the raw
 * text never goes into the map. The request then goes to ApiManager with an ApiSubscriberObserver
 * wrapping the listener. Registration and login also attach a device id obtained from AppUtil
 * using the application instance.
 */
package com.lanbebex.abouttoplay.mvp.model;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IPasswordSettingModel;
import com.lanbebex.abouttoplay.utils.AppUtil;
import com.lanbebex.abouttoplay.utils.CommonUtil;

import java.util.HashMap;

public class PasswordSettingModel implements IPasswordSettingModel {
    @Override
    public void doRegister(String mobile, String password, String authCode, OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", CommonUtil.md5Hex(password));
        // The SMS verification code travels under the key "mobileNo", not under a code-named key.
        params.put("mobileNo", authCode);
        String uniqueID = AppUtil.getUniqueId(MainApplication.getInstance());
        // TextUtils.isEmpty covers both null and "", so deviceNum is never null in a registration
        // request.
        params.put("deviceNum", TextUtils.isEmpty(uniqueID) ? "" : uniqueID);

        // 渠道号
        params.put("registerChannelId", "1");
        params.put("downloadChannelId", "1");
        // Registration returns an AccountInfoVo, just as login does, so the caller receives
        // account data from either request.
        ApiManager.doRegister(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doResetPwd(String mobile, String password, String authCode, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", CommonUtil.md5Hex(password));
        params.put("mobileNo", authCode);
        ApiManager.doResetPwd(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doAutoLogin(String mobile, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", CommonUtil.md5Hex(password));
        // Unlike doRegister, this does not swap in an empty string, so a null unique id is stored
        // as a null value in the map.
        params.put("deviceNum", AppUtil.getUniqueId(MainApplication.getInstance()));
        ApiManager.doLogin(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doModifyPassword(String oldPass, String newPass, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Both the old and the new password are hashed the same way, so the server can compare
        // hashes.
        params.put("oldPassword", CommonUtil.md5Hex(oldPass));
        params.put("newPassword", CommonUtil.md5Hex(newPass));
        ApiManager.doModifyPassword(params).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doSetPassword(String mobile, String pass, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", CommonUtil.md5Hex(pass));
        // Sends only the mobile number and the hashed password, with no verification code, through
        // the second init-password endpoint.
        ApiManager.doSetInitPassword2(params).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
