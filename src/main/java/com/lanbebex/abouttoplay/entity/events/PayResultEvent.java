/*
 * Carries a payment outcome: a numeric result code and a pay way, both from the constructor, plus
 * a text message that stays null until setPayResult is called. The result code can be overwritten
 * later through setPayResultCode, but the pay way cannot.
 */
package com.lanbebex.abouttoplay.entity.events;

public class PayResultEvent {

    public final static int PAY_SUCCESS = 1;
    public final static int PAY_FAILED = 2;
    public final static int PAY_CANCEL = 3;
    public final static int PAY_PROCESS = 4;

    //支付结果，取值见 PAY_* 常量
    private int payResultCode = -1;

    private int payWay = -1;

    //结果msg
    private String payResult;

    /**
     * The second int argument becomes payResultCode, not the payResult string; for example new
     * PayResultEvent(w, PAY_FAILED) gives getPayResultCode() == 2 and getPayResult() == null.
     */
    public PayResultEvent(int payWay, int payResult) {
        this.payResultCode = payResult;
        this.payWay = payWay;
    }

    public int getPayResultCode() {
        return payResultCode;
    }

    public String getPayResult() {
        return payResult;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public void setPayResultCode(int payResultCode) {
        this.payResultCode = payResultCode;
    }
}
