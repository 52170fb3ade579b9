/*
 * A MessageEvent passing the accepted flag to its parent constructor and keeping the order id as
 * its own fixed field.
 */
package com.lanbebex.abouttoplay.entity.events;

public class PlaymateAcceptOrderEvent extends MessageEvent {

    private long orderId;

    public PlaymateAcceptOrderEvent(boolean isAccepted, long orderId) {
        super(isAccepted);
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
