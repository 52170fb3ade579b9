/*
 * Operation view that returns the phone, code and password input and controls a timer and the
 * send-code state.
 */
package com.lanbebex.abouttoplay.mvp.view;

public interface IPhoneBindView extends IOperationView{

    void startTimer();

    void setSendCodeEnable();

    String getPhoneNumber();

    String getCode();

    String getPassword();

    void setRefreshFlag();

}
