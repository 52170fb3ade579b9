/*
 * Queries and changes account bindings through ApiManager, passing every result to the caller's
 * OnResponseListener via an ApiSubscriberObserver; no state is held between calls.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.PasswordSettedVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAccountManagerModel;
import com.lanbebex.abouttoplay.utils.AppUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 账号管理Model层类
 */

public class AccountManagerModel implements IAccountManagerModel {



    @Override
    public void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> onResponseListener) {
        // The query sends an empty map, so it carries no fields of its own.
        ApiManager.doQueryAccountManagerInfoList(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doSocialAccountBind(String openId, String token, String loginType, OnResponseListener<ApiResponse<String>> onResponseListener) {

        HashMap<String, Object> paramsMap = new HashMap<>();


        paramsMap.put("openId", openId);
        // The token is sent under the key accessToken and the login type under accountType, next
        // to openId.
        paramsMap.put("accessToken", token);
        paramsMap.put("accountType", loginType);
        // A device id, read by AppUtil through the MainApplication instance, is added to every
        // bind request.
        paramsMap.put("deviceId", AppUtil.getUniqueId(MainApplication.getInstance()));

        ApiManager.doSocialAccountBind(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryAccountSettedPassword(String mobile, OnResponseListener<ApiResponse<PasswordSettedVo>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        // Only the mobile number is sent.
        paramsMap.put("mobile", mobile);
        ApiManager.doQueryAccountSettedPassword(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryAlipayAuthInfo(OnResponseListener<ApiResponse<String>> onResponseListener) {
        // Takes no input and sends an empty map; the result arrives as a String.
        ApiManager.doQueryAlipayAuthInfo(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));

    }



}
