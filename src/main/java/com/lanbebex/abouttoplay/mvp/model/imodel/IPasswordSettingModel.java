/*
 * Declares register, auto-login and password calls. doRegister and doAutoLogin yield an
 * AccountInfoVo, while the three password calls yield only an ApiResponse<String>.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

public interface IPasswordSettingModel {

    /**
     * Same parameter shape as doResetPwd (mobile, password, authCode), but the result type
     * differs.
     */
    void doRegister(String mobile, String password, String authCode, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doAutoLogin(String mobile, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doResetPwd(String mobile, String password, String authCode, OnResponseListener<ApiResponse<String>> listener);

    /**
     * The second argument differs from doModifyPassword's: confirmCord here and originPass there,
     * both Strings in the same position.
     */
    void doSetPassword(String newPass, String confirmCord, OnResponseListener<ApiResponse<String>> listener);

    void doModifyPassword(String newPass, String originPass, OnResponseListener<ApiResponse<String>> listener);
}
