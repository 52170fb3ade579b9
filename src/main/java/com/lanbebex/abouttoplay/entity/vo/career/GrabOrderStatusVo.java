/*
 * Holds order and service state: the flags isOrders and isService, plus start and end times for
 * each, all as strings. No getter parses or compares them, so the times and flags read back
 * exactly as set, and null until set.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class GrabOrderStatusVo implements Serializable {
    private String orderStartTime;
    private String orderEndTime;
    /**
     * The flags are strings rather than booleans, so callers must compare their text. An unset
     * flag is null, not false.
     */
    private String isOrders;
    private String isService;
    private String serviceStartTime;
    private String serviceEndTime;

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getIsOrders() {
        return isOrders;
    }

    public void setIsOrders(String isOrders) {
        this.isOrders = isOrders;
    }

    public String getIsService() {
        return isService;
    }

    public void setIsService(String isService) {
        this.isService = isService;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }
}
