/*
 * Plain bean for one entry of the dispatch and reservation list. It holds the ids of the users and
 * records involved, the order status and its dates, and has no logic of its own.
 */
package com.lanbebex.abouttoplay.entity.vo.server;

/**
 * 派单/预约单列表详细数据
 */
public class DispatchServiceInfo {

    private int cancelUserId;
    /**
     * Dates in this class are kept as strings, not parsed, so ordering by them means parsing
     * first.
     */
    private String createDate;
    /**
     * Typed as String, unlike the int dispatchId of DispatchResultInfo and ServerDetailInfo, so
     * matching across them needs a conversion.
     */
    private String dispatchId;
    private int dispatchRecordId;
    private String expireDate;
    /**
     * Status is free text; no set of values is checked here.
     */
    private String orderStatus;
    private int playerUserId;
    private int playmateId;
    /**
     * A long, wider than the other ids, so it must not be narrowed to int when passed on.
     */
    private long serviceOrderId;
    private String statusChangeDate;

    public int getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(int cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getDispatchRecordId() {
        return dispatchRecordId;
    }

    public void setDispatchRecordId(int dispatchRecordId) {
        this.dispatchRecordId = dispatchRecordId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPlayerUserId() {
        return playerUserId;
    }

    public void setPlayerUserId(int playerUserId) {
        this.playerUserId = playerUserId;
    }

    public int getPlaymateId() {
        return playmateId;
    }

    public void setPlaymateId(int playmateId) {
        this.playmateId = playmateId;
    }

    public long getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(long serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public String getStatusChangeDate() {
        return statusChangeDate;
    }

    public void setStatusChangeDate(String statusChangeDate) {
        this.statusChangeDate = statusChangeDate;
    }
}
