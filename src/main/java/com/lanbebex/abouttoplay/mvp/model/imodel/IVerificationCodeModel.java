package com.lanbebex.abouttoplay.mvp.model.imodel;

import com.lanbebex.abouttoplay.api.util.ApiResponse;
import com.lanbebex.abouttoplay.entity.vo.account.AccountBindInfoListVo;
import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;
import com.lanbebex.abouttoplay.mvp.OnResponseListener;

import java.util.List;

/**
 * @description: 验证码相关登录接口
 */

public interface IVerificationCodeModel {

    //发送验证码到未注册手机
    void doSendRegisterCode(String phoneNum, OnResponseListener<ApiResponse<String>> listener);

    //检查注册验证码
    void doCheckRegisterCode(String phoneNum, String code, OnResponseListener<ApiResponse<String>> listener);

    //发送找回密码验证码
    void doSendForgottenCode(String phoneNum, OnResponseListener<ApiResponse<String>> listener);

    //检查找回密码验证码
    void doCheckForgottenCode(String phoneNum, String code, OnResponseListener<ApiResponse<String>> listener);

    //验证码登入
    void doLoginByVerCode(String phoneNum, String code, OnResponseListener<ApiResponse<AccountInfoVo>> listener);

    //查询账号管理详情
    void doQueryAccountManagerInfo(OnResponseListener<ApiResponse<List<AccountBindInfoListVo.AccountInfo>>> listener);
}
