/*
 * Mutable carrier for one order's status snapshot: the order id, two string statuses and an
 * OrderStatus value, all given to the constructor and each replaceable through its own setter. No
 * field is checked, so null strings or a null OrderStatus pass through unchanged to the getters.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.OrderStatus;

public class OrderDetailInfoStatusChangedEvent {
    private long orderId;
    // 业务状态
    private String orderBusiStatus;
    // 订单申诉状态
    private String appealStatus;
    /**
     * A typed OrderStatus value held next to the two raw string statuses; the constructor takes it
     * as its fourth argument.
     */
    private OrderStatus mergeOrderStatus;

    public OrderDetailInfoStatusChangedEvent(long orderId, String orderBusiStatus, String appealStatus, OrderStatus mergeOrderStatus) {
        this.orderId = orderId;
        this.orderBusiStatus = orderBusiStatus;
        this.appealStatus = appealStatus;
        this.mergeOrderStatus = mergeOrderStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderBusiStatus() {
        return orderBusiStatus;
    }

    public void setOrderBusiStatus(String orderBusiStatus) {
        this.orderBusiStatus = orderBusiStatus;
    }

    public String getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public OrderStatus getMergeOrderStatus() {
        return mergeOrderStatus;
    }

    public void setMergeOrderStatus(OrderStatus mergeOrderStatus) {
        this.mergeOrderStatus = mergeOrderStatus;
    }
}
