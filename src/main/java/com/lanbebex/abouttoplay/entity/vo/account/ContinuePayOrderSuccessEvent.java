/*
 * Carries an order id and two flags that the constructor sets once. There are no setters, so the
 * values cannot be changed from outside afterwards. The field defaults of false and true are
 * always overwritten by the constructor.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

/**
 * 继续支付 支付成功事件
 */
public class ContinuePayOrderSuccessEvent {
    private long orderId;
    private boolean isSuccess = false;
    private boolean isDiamonds = true;

    public ContinuePayOrderSuccessEvent(long orderId, boolean isSuccess ,boolean isDiamonds) {
        this.orderId = orderId;
        this.isSuccess = isSuccess;
        this.isDiamonds = isDiamonds;
    }

    public long getOrderId() {
        return orderId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isDiamonds() {
        return isDiamonds;
    }
}
