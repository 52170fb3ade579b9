package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.entity.vo.account.MobileExistResultVo;
import com.lanbebex.abouttoplay.entity.vo.account.QuickLoginVenderVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * Login entry points. Each call that completes a login delivers an AccountInfoVo, while
 * doQuickLoginInit delivers a list of QuickLoginVenderVo.
 */
public interface ILoginModel {

    void doJudgeRegisterOrLogin(String phone, OnResponseListener<ApiResponse<MobileExistResultVo>> listener);

    void doLogin(String phone, String password, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doAccountLogin(String account, String openId, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doSocialLogin(String appid, String appsecret,
                       String authcode, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    void doQuickLoginInit(String accessToken, OnResponseListener<ApiResponse<List<QuickLoginVenderVo>>> listener);

    /**
     * Takes the same accessToken as doQuickLoginInit plus a second token.
     */
    void doQuickLogin(String accessToken, String token, OnResponseListener<ApiResponse<AccountInfoVo>> listener);
}
