/*
 * Declares the app-level requests an implementation must send; each takes an OnResponseListener
 * that gets the typed ApiResponse, so results arrive through the callback rather than as a return
 * value.
 */
package com.lanbebex.tadpolelive.model.imodel;

import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

/**
 * App-wide requests: login state, account, upgrade and page configuration.
 */
public interface IAppModel extends IBaseModel {

    /**
     * doVisitorLogin, doLogin and doQueryAccountInfo all answer with AccountInfo, so one handler
     * type can store any of them.
     */
    void doVisitorLogin(OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doLogin(String loginName, String password, OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doQueryAccountInfo(OnResponseListener<ApiResponse<AccountInfo>> listener);

    void doCheckLogin(OnResponseListener<ApiResponse<CheckLoginResult>> listener);

    void doQueryHtml(OnResponseListener<ApiResponse<HtmlInfo>> listener);

    void doQueryAppUpgradeInfo(OnResponseListener<ApiResponse<AppUpgradeInfo>> listener);

    void doLogout(OnResponseListener<ApiResponse<ExitAppResult>> listener);

    /**
     * Takes the account id as an int and the device string as given.
     */
    void bindDevices(int userId, String deviceNumer, OnResponseListener<ApiResponse<String>> listener);
}
