/*
 * A MessageEvent holding two long identifiers, an order id and an order service id, both set by
 * the constructor and replaceable afterwards through setters.
 */
package com.lanbebex.abouttoplay.entity.events;

public class OrderCloseEvent extends MessageEvent {

    private long orderId;
    private long orderServiceId;

    /**
     * With no explicit super call, this runs MessageEvent's no-argument constructor first.
     */
    public OrderCloseEvent(long orderId, long orderServiceId) {
        this.orderId = orderId;
        this.orderServiceId = orderServiceId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderServiceId() {
        return orderServiceId;
    }

    public void setOrderServiceId(long orderServiceId) {
        this.orderServiceId = orderServiceId;
    }
}
