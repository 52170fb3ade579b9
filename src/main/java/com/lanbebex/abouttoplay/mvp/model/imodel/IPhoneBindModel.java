/*
 * Declares phone account calls: logging in while binding a phone, sending bind and password codes,
 * binding with a code, and setting a first password, each answered with an ApiResponse<String>.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

/**
 * Each method returns void, so results reach the caller only through the listener; phone, isoCode
 * and code are all Strings, so swapped arguments still compile.
 */
public interface IPhoneBindModel {

    //手机号登录并绑定手机号验证码
    void doLoginPhoneBind(String phone, String isoCode, OnResponseListener<ApiResponse<String>> callback);

    //发送绑定手机号验证码
    void doSendCode(String phone, OnResponseListener<ApiResponse<String>> callback);

    //绑定手机
    void doBindPhone(String phone,String isoCode,String code,OnResponseListener<ApiResponse<String>> callback);

    //发送重置密码验证码
    void doSendSetPasswordCode(String phone, OnResponseListener<ApiResponse<String>> callback);

    //初次设置密码
    void doSetInitPassword(String phone, String isoCode,String password,OnResponseListener<ApiResponse<String>> callback);
}
