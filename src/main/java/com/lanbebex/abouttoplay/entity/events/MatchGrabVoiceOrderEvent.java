/*
 * Pairs an order id with an isAdd flag, both fixed at construction, so true and false mark two
 * cases for the same order id.
 */
package com.lanbebex.abouttoplay.entity.events;

public class MatchGrabVoiceOrderEvent {
    private long orderId;
    private boolean isAdd;

    public MatchGrabVoiceOrderEvent(long orderId, boolean isAdd) {
        this.orderId = orderId;
        this.isAdd = isAdd;
    }

    public long getOrderId() {
        return orderId;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
