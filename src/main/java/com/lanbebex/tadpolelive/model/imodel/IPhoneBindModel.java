/*
 * Declares the phone-binding requests: sending a bind code, binding a phone with its code and an
 * isBindMulti flag, and checking the old phone with a code, each answered through a listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Phone binding requests.
 */
public interface IPhoneBindModel extends IBaseModel {

    void doSendBindCode(String phone, OnResponseListener<ApiResponse<Object>> listener);

    void doBindPhone(String phone, String code, boolean isBindMulti, OnResponseListener<ApiResponse<String>> listener);

    void checkOldPhone(String phone, String code, OnResponseListener<ApiResponse<String>> listener);
}
