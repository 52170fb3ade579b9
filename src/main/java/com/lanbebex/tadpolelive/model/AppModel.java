/*
 * Builds the parameter maps for app-level account calls and hands each one to the matching
 * ApiRequestManager call. The calls are visitor and password login, account lookup, login check,
 * HTML config, upgrade info, logout and device binding. Every method follows the same path. It
 * creates a new HashMap, adds an "action" key naming the server operation plus its arguments,
 * subscribes to the returned stream with an ApiSubscriberObserver wrapping the caller's listener,
 * and returns nothing. No state is kept between calls; several methods read the current user id
 * from the KDApplicationOptions singleton.
 */
package com.lanbebex.tadpolelive.model;

import com.lanbebex.tadpolelive.KDApplicationOptions;
import com.lanbebex.tadpolelive.entity.server.AppUpgradeInfo;
import com.lanbebex.tadpolelive.entity.server.CheckLoginResult;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.entity.server.profile.ExitAppResult;
import com.lanbebex.tadpolelive.model.imodel.IAppModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.utils.CommonUtil;
import com.lanbebex.tadpolelive.utils.LogUtil;

import java.util.HashMap;

public class AppModel implements IAppModel {

    /**
     * Sends the visitor login with platform android and an empty deviceNumber; unlike doLogin it
     * needs no stored account.
     */
    @Override
    public void doVisitorLogin(OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("platform","android");
        map.put("deviceNumber","");
        map.put("action","user/loginVisitor");
        ApiRequestManager.doVisitorLogin(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * The password goes through CommonUtil.md5Hex before it is put in the map, so the map never
     * holds it as given; channelId comes from the KDApplicationOptions singleton.
     */
    @Override
    public void doLogin(String loginName, String password, OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/login");
        map.put("username",loginName);
        map.put("password", CommonUtil.md5Hex(password));
        map.put("platform","android");
        map.put("channelId", KDApplicationOptions.getInstance().getChannelId());
        ApiRequestManager.doLogin(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    /**
     * Reads the user id through getAccount() with no null check, so an account must already be
     * stored in KDApplicationOptions or this throws before any request is made; doCheckLogin and
     * doLogout share this precondition.
     */
    @Override
    public void doQueryAccountInfo(OnResponseListener<ApiResponse<AccountInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "user/getUserInfo");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doQueryAccountInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doCheckLogin(OnResponseListener<ApiResponse<CheckLoginResult>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","user/checkLogin");
        map.put("userId",KDApplicationOptions.getInstance().getAccount().getUserId());
        // Logs the user id and then the action under the AppDataManager tag before the request is
        // sent.
        LogUtil.i("AppDataManager",""+KDApplicationOptions.getInstance().getAccount().getUserId());
        LogUtil.i("AppDataManager","user/checkLogin");
        ApiRequestManager.doCheckLogin(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryHtml(OnResponseListener<ApiResponse<HtmlInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","common/getHtml");
        map.put("clientType","android");
        ApiRequestManager.doQueryHtmlConfigInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doQueryAppUpgradeInfo(OnResponseListener<ApiResponse<AppUpgradeInfo>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action","version/version");
        ApiRequestManager.doQueryAppUpgradeInfo(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

    @Override
    public void doLogout(OnResponseListener<ApiResponse<ExitAppResult>> listener) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("action", "user/logout");
        map.put("userId", KDApplicationOptions.getInstance().getAccount().getUserId());
        ApiRequestManager.doLogout(map).subscribe(new ApiSubscriberObserver<>(listener));
    }
    /**
     * Unlike the other methods, this takes userId as an argument instead of reading the stored
     * account, so it can run before an account is saved; the device key is deviceNumer, and
     * LoginModel.bindDevices builds an identical map.
     */
    @Override
    public void bindDevices(int userId, String deviceNumer, OnResponseListener<ApiResponse<String>> listener) {
        HashMap< String,Object > map = new HashMap<>();
        map.put("action","user/bindDevice");
        map.put("deviceNumer",deviceNumer);
        map.put("userId",userId);
        ApiRequestManager.doBindDevices(map).subscribe(new ApiSubscriberObserver<>(listener));
    }

}
