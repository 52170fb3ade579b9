/*
 * Holds a single order id, set once in the constructor and never changed.
 */
package com.lanbebex.abouttoplay.entity.events;

public class CancelAppealEvent {
    private long orderId;

    public CancelAppealEvent(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
