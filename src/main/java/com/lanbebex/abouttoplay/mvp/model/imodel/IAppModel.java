/*
 * Declares app-wide calls: logout and auto-login, order acceptance, voice-room entry tokens, and
 * queries for account, money, contacts, friends, relations, shared info, gift animation resources
 * and upgrade info. Each method returns nothing and passes its ApiResponse to the given listener.
 * Payloads range from a bare String to lists of value objects.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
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

import java.util.List;

public interface IAppModel {

    void doAcceptOrder(long orderId, OnResponseListener<ApiResponse<String>> listener);

    void doLogout(int userId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Needs roomNo and roomId together with position; the entry token arrives as the String
     * payload.
     */
    void doQueryVoiceRoomEnterToken(int position, String roomNo, int roomId, OnResponseListener<ApiResponse<String>> listener);

    /**
     * Takes the phone and password directly and yields the same AccountInfoVo type that
     * doQueryAccountInfo returns for a userId.
     */
    void doAutoLogin(String phone, String psw, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doQueryAccountInfo(int userId, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    /**
     * This signature matches the one in IAccountManagerModel and ICareerHallModel, so a class
     * implementing several of these interfaces needs only one method for it.
     */
    void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> listener);

    void doQueryHtml(OnResponseListener<ApiResponse<HtmlVo>> listener);

    void doQueryServingUserList(OnResponseListener<ApiResponse<List<YWServingUser>>> listener);

    void doQueryAccountMoney(OnResponseListener<ApiResponse<MoneyInfoVo>> listener);

    void doQueryBibiAccountInfo(OnResponseListener<ApiResponse<BibiAccountInfo>> listener);

    void doQuerySystemContactsAccount(OnResponseListener<ApiResponse<List<SystemContactAccountVo>>> listener);

    void doQueryFriendsList(OnResponseListener<ApiResponse<List<FriendContact>>> listener);

    void doQueryUserRelationInfo(int userId, OnResponseListener<ApiResponse<UserSocialInfoVo>> listener);

    /**
     * Returns AccountInfoVo2, a different type from the AccountInfoVo of doQueryAccountInfo,
     * although both take a userId.
     */
    void doQueryUserInfo(int userId, OnResponseListener<ApiResponse<AccountInfoVo2>> listener);

    void doQuerySharedInfo(String type, OnResponseListener<ApiResponse<SharedInfoVo>> listener);

    void doQueryGiftsAnimationResources(OnResponseListener<ApiResponse<List<ServerGiftsResourceInfo>>> listener);

    void doQueryAppUpgradeInfo(OnResponseListener<ApiResponse<AppUpgradeInfoVo>> listener);



}
