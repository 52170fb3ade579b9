/*
 * Declares phone login calls: checking a number's register or login path, logging in, and
 * resetting a forgotten password.
 */
package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

/**
 * @description: 手机登陆相关接口
 */

public interface IPhoneLoginModel {
    /**
     * Its listener gets a bare String, not an ApiResponse wrapper.
     */
    void doJudgeRegisterOrLogin(String phoneNum, OnResponseListener<String> listener);

    void doLogin(String userName, String mPwdStr, OnResponseListener<AccountInfoVo> listener);

    /**
     * Shares doLogin's exact signature, so a mixed-up call still compiles.
     */
    void doForgotPwd(String userName, String mPwdStr, OnResponseListener<AccountInfoVo> listener);
}
