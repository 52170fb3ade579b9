/*
 * Sends mobile code requests for registration and for the forgotten flow, logs in with a code, and
 * lists account bindings. Every method copies its arguments into a fresh HashMap under the same
 * key names, calls the matching ApiManager method and subscribes an ApiSubscriberObserver wrapping
 * the caller's listener. The class keeps no state. A send call and the check or login that follows
 * are linked only by the caller passing the same mobile value to both.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IVerificationCodeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 【验证码】以及【登录注册】任务Model实现
 */
public class VerificationCodeModel implements IVerificationCodeModel {

    @Override
    public void doSendRegisterCode(String mobile, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        // Only the mobile value is sent. The register and forgotten flows differ by which
        // ApiManager method is called, not by any key in the map.
        map.put("mobile",mobile);

        Observable<ApiResponse<String>> observable = ApiManager.doSendRegisterCode(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doCheckRegisterCode(String mobile, String mobileNo, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",mobile);
        // The keys mobile and mobileNo carry the two arguments unchanged. doCheckForgottenCode and
        // doLoginByVerCode use the same pair of keys.
        map.put("mobileNo",mobileNo);

        Observable<ApiResponse<String>> observable = ApiManager.doCheckRegisterCode(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doSendForgottenCode(String mobile, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",mobile);

        Observable<ApiResponse<String>> observable = ApiManager.doSendForgottenCode(map);
        // The map here is the same as in doSendRegisterCode; only the ApiManager method differs.
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doCheckForgottenCode(String mobile, String mobileNo, OnResponseListener<ApiResponse<String>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("mobileNo",mobileNo);

        Observable<ApiResponse<String>> observable = ApiManager.doCheckForgottenCode(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doLoginByVerCode(String mobile, String mobileNo, OnResponseListener<ApiResponse<AccountInfoVo>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("mobileNo",mobileNo);

        // ApiManager names this call doVerficationCodeLogin. A successful response carries an
        // AccountInfoVo rather than a String.
        Observable<ApiResponse<AccountInfoVo>> observable = ApiManager.doVerficationCodeLogin(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

    @Override
    public void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> listener) {
        Map<String, Object> map = new HashMap<>();

        // The map stays empty, and the reply is a list of AccountBindInfoListVo.AccountInfo
        // entries.
        Observable<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> observable = ApiManager.doQueryAccountManagerInfoList(map);
        ApiSubscriberObserver observer = new ApiSubscriberObserver(listener);
        observable.subscribe(observer);
    }

}
