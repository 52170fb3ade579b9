/*
 * Sends a code request and a password update. It reuses the action strings of LoginModel's
 * register-code and update-password requests, and each result goes to the listener through
 * ApiSubscriberObserver.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.model.imodel.IModifyPasswordModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;

import java.util.HashMap;

public class ModifyPasswordModel implements IModifyPasswordModel {

    @Override
    public void doSendBindCode(String phone, OnResponseListener<ApiResponse<Object>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobileNumber",""+phone);
        map.put("action","user/sendCodeForRegister");
        ApiRequestManager.doGetRegisterCode(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Uses the same keys as LoginModel.doUpdatePassword, with the new password hashed by
     * CommonUtil.md5Hex. The request goes through doModifyPassword and is typed as a String
     * response.
     */
    @Override
    public void doModifyPassword(String mobile, String code, String newPassword, OnResponseListener<ApiResponse<String>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("password",CommonUtil.md5Hex(newPassword));
        map.put("code",code);
        map.put("action","user/updatePassword");
        ApiRequestManager.doModifyPassword(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
}
