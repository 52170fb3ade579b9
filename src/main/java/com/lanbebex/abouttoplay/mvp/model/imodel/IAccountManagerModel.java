/*
 * Declares calls for reading an account's bound social accounts, fetching an authorization string,
 * binding a social account, and reading whether the account of a mobile number has a password set.
 * Results come back through the listeners.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.PasswordSettedVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface IAccountManagerModel {
    void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> listener);

    void doQueryAlipayAuthInfo(OnResponseListener<ApiResponse<String>> listener);

    /**
     * type selects which social account is bound, and authCode and secret are sent along with it.
     */
    void doSocialAccountBind(String type, String authCode, String secret, OnResponseListener<ApiResponse<String>> listener);

    void doQueryAccountSettedPassword(String mobile, OnResponseListener<ApiResponse<PasswordSettedVo>> listener);
}
