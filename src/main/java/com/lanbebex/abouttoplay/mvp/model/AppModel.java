/*
 * Gathers app-wide server requests: HTML config, account and user data, login and logout, sharing,
 * upgrade checks, money, contacts, gifts, friends and voice room entry. Most methods fill a
 * parameter map, call one ApiManager request and subscribe an ApiSubscriberObserver around the
 * caller's OnResponseListener, so results arrive through that listener rather than as return
 * values. The class has no fields, so calls are independent and may run in any order.
 */
package com.lanbebex.abouttoplay.mvp.model;

import com.lanbebex.abouttoplay.MainApplication;
import com.lanbebex.abouttoplay.api.ApiManager;
import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.api.util.ApiSubscriberObserver;
import com.lanbebex.abouttoplay.entity.vo.AppUpgradeInfoVo;
import com.lanbebex.abouttoplay.entity.vo.HtmlVo;
import com.lanbebex.abouttoplay.entity.vo.SharedInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo2;
import com.lanbebex.abouttoplay.entity.vo.account.BibiAccountInfo;
import com.lanbebex.abouttoplay.entity.vo.account.MoneyInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.SystemContactAccountVo;
import com.lanbebex.abouttoplay.entity.vo.account.UserSocialInfoVo;
import com.lanbebex.abouttoplay.entity.vo.gift.ServerGiftsResourceInfo;
import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;
import com.lanbebex.abouttoplay.entity.vo.message.YWServingUser;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;
import com.lanbebex.abouttoplay.mvp.model.imodel.IAppModel;
import com.lanbebex.abouttoplay.utils.AppUtil;

import java.util.HashMap;
import java.util.List;

public class AppModel implements IAppModel {

    @Override
    public void doQueryHtml(OnResponseListener<ApiResponse<HtmlVo>> onResponseListener) {
        // An empty map: the request carries no fields of its own.
        ApiManager.doQueryHtmlConfig(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryAccountInfo(int userId, final OnResponseListener<ApiResponse<AccountInfoVo>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        ApiManager.doQueryAccountInfo(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryBibiAccountInfo(final OnResponseListener<ApiResponse<BibiAccountInfo>> onResponseListener) {

        // Takes no user id, sends an empty map and expects a BibiAccountInfo.
        ApiManager.doQueryBibiAccountInfo(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));

    }

    @Override
    public void doAutoLogin(String mobile, String password, final OnResponseListener<ApiResponse<AccountInfoVo>> onResponseListener) {

        // Raw map holding mobile, password and a device number, which AppUtil reads through the
        // MainApplication instance.
        final HashMap paramsMap = new HashMap();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", password);
        paramsMap.put("deviceNum", AppUtil.getUniqueId(MainApplication.getInstance()));

        // Uses ApiManager.doLogin and hands the account to the listener as AccountInfoVo.
        ApiManager.doLogin(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doLogout(int userId, OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        // Only userId is sent.
        ApiManager.doLogout(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQuerySharedInfo(String sceneId, OnResponseListener<ApiResponse<SharedInfoVo>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The scene id is sent under the short key sid.
        paramsMap.put("sid", sceneId);
        ApiManager.doQuerySharedInfo(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryAppUpgradeInfo(final OnResponseListener<ApiResponse<AppUpgradeInfoVo>> onResponseListener) {
        ApiManager.doQueryAppUpgradeInfo(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }


    @Override
    public void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> onResponseListener) {
        // Same request as AccountManagerModel.doQueryAccountManagerInfo, with an empty map and the
        // same result type.
        ApiManager.doQueryAccountManagerInfoList(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryAccountMoney(OnResponseListener<ApiResponse<MoneyInfoVo>> onResponseListener) {
        // The money query maps to ApiManager.doQueryUserMoney with an empty map.
        ApiManager.doQueryUserMoney(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryUserInfo(int uid, OnResponseListener<ApiResponse<AccountInfoVo2>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Sends the id under uid, unlike doQueryAccountInfo, which uses userId, and expects the
        // AccountInfoVo2 shape.
        paramsMap.put("uid", uid);
        ApiManager.doQueryUserInfo(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQuerySystemContactsAccount(OnResponseListener<ApiResponse<List<SystemContactAccountVo>>> onResponseListener) {
        ApiManager.doQuerySystemContactsAccount(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryUserRelationInfo(int otherUserId, OnResponseListener<ApiResponse<UserSocialInfoVo>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The other user's id is sent under otherUserId.
        paramsMap.put("otherUserId", otherUserId);
        ApiManager.doQueryUserRelationInfo(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    /**
     * 确认陪玩接单邀请
     */
    @Override
    public void doAcceptOrder(long orderId, OnResponseListener<ApiResponse<String>> onResponseListener) {
        // orderId is boxed as a Long in a raw map and sent to the playmate accept-order request.
        final HashMap paramsMap = new HashMap();
        paramsMap.put("orderId", orderId);
        ApiManager.doPlaymateAcceptOrderService(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    /**
     * 查询礼物动画资源
     */
    @Override
    public void doQueryGiftsAnimationResources(OnResponseListener<ApiResponse<List<ServerGiftsResourceInfo>>> onResponseListener) {
        // The empty map is typed explicitly as HashMap<String, Object> here; it still carries no
        // fields.
        ApiManager.doQueryServerGiftsResourceInfo(new HashMap<String, Object>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));

    }

    @Override
    public void doQueryFriendsList(OnResponseListener<ApiResponse<List<FriendContact>>> onResponseListener) {
        // Empty map; the friend list comes back as a List of FriendContact.
        ApiManager.doQueryFriendsList(new HashMap<>()).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryVoiceRoomEnterToken(int channelId, String nickName, int passWord, final OnResponseListener<ApiResponse<String>> onResponseListener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("channelId", channelId);
        paramsMap.put("nickname", nickName);
        // A zero password is sent as an empty string and any other value as the number: for
        // example, 0 becomes "" and 1234 stays 1234, so 0 cannot act as a real password.
        paramsMap.put("channelPwd", (passWord == 0) ? "" : passWord);
        // Despite the query name, the request goes to ApiManager.doCheckEnterRoomChannel, and its
        // String result reaches the listener.
        ApiManager.doCheckEnterRoomChannel(paramsMap).subscribe(new ApiSubscriberObserver<>(onResponseListener));
    }

    @Override
    public void doQueryServingUserList(OnResponseListener<ApiResponse<List<YWServingUser>>> onResponseListener) {

    }
}
