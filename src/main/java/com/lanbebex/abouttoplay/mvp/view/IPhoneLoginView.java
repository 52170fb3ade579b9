/*
 * Operation view that returns the phone number and has login-success and next-step callbacks.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IPhoneLoginView extends IOperationView {

    /**
     * 登录成功
     */
    void onLoginSuccess();

    void doNext();

    String getPhoneNumber();

}
