/*
 * Declares the login-page requests, all of which answer through an OnResponseListener rather than
 * a return value.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * Account requests behind the login, register and password pages.
 */
public interface ILoginModel extends IBaseModel {

    /**
     * doLogin, doLoginBySW, doQuickLogin and doRegister answer with AccountInfo; the four code and
     * password calls answer with Object, so their payload needs a cast before use.
     */
    void doLogin(String username, String password, OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doLoginBySW(String username, String password, OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doQuickLogin(String mobileNumber, String code, OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doRegister(String mobile, String code, String password, OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doCheckCode(String mobile, String code, OnResponseListener<ApiResponse<Object>> listener);

    void doUpdatePassword(String mobile, String code, String password, OnResponseListener<ApiResponse<Object>> listener);

    void doGetCodeForRegister(String mobileNumber, OnResponseListener<ApiResponse<Object>> listener);

    void doGetCodeForForgetPassword(String mobileNumber, OnResponseListener<ApiResponse<Object>> listener);

    /**
     * Has the same signature as IAppModel.bindDevices, so one implementation can serve both
     * interfaces.
     */
    void bindDevices(int userId, String deviceNumer, OnResponseListener<ApiResponse<String>> listener);
}
