package com.lanbebex.abouttoplay.mvp.view;

/**
 * @Describe 验证码界面 View
 */
public interface IVerificationCodeView extends IOperationView {

    // 获取验证码结果
    void onSendCodeResult(boolean isSuccess);

    // 进入下一流程
    void onSuccess();

}
