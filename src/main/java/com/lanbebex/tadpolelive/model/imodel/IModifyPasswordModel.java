/*
 * Declares the password-change requests: sending a bind code to a phone, then submitting mobile,
 * code and new password, each answered through a listener.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Password change request.
 */
public interface IModifyPasswordModel extends IBaseModel {

    void doSendBindCode(String phone, OnResponseListener<ApiResponse<Object>> listener);

    void doModifyPassword(String mobile, String code, String newPassword, OnResponseListener<ApiResponse<String>> listener);
}
