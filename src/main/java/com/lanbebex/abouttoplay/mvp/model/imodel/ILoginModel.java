/*
 * Declares sign-in calls whose listeners receive an AccountInfoVo inside an ApiResponse. The
 * exceptions are doJudgeRegisterOrLogin, which yields a MobileExistResultVo, and doQuickLoginInit,
 * which yields a list of QuickLoginVenderVo.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.entity.vo.account.QuickLoginVenderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

public interface ILoginModel {

    void doJudgeRegisterOrLogin(String phone, OnResponseListener<ApiResponse<MobileExistResultVo>> listener);

    /**
     * doLogin and doAccountLogin share the same parameter and result types, so the compiler cannot
     * catch a call to the wrong one.
     */
    void doLogin(String phone, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doAccountLogin(String phoneNumber, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doSocialLogin(String openId, String accessToken,
                       String accountType, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    /**
     * Returns a list of QuickLoginVenderVo rather than an account; doQuickLogin takes the phone
     * number again together with an accessCode.
     */
    void doQuickLoginInit(String phoneNumber, OnResponseListener<ApiResponse<List<QuickLoginVenderVo>>> listener);

    void doQuickLogin(String phoneNumber, String accessCode, OnResponseListener<ApiResponse<AccountInfoVo>> listener);
}
