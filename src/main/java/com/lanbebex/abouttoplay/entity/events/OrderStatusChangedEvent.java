/*
 * Pairs a service order id with an OrderStatus; both are fixed by the constructor, since the class
 * offers getters only, and neither is validated.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.OrderStatus;

public class OrderStatusChangedEvent {

    private long serviceOrderId;
    private OrderStatus status;

    public OrderStatusChangedEvent(long serviceOrderId, OrderStatus status) {
        this.serviceOrderId = serviceOrderId;
        this.status = status;
    }

    public long getServiceOrderId() {
        return serviceOrderId;
    }

    public OrderStatus getStatus() {
        return status;
    }
}
