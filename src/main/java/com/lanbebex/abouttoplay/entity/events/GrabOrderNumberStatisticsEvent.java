/*
 * Holds a single int order count, set in the constructor and read-only afterwards.
 */
package com.lanbebex.abouttoplay.entity.events;

public class GrabOrderNumberStatisticsEvent {
    private int orderNum;

    public GrabOrderNumberStatisticsEvent(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
