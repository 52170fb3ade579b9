/*
 * Plain bean for the full detail of one service order. It records the player and playmate with an
 * evaluation status for each, the career and asset fields, the order status with its dates, and
 * cancellation data. Ids are numbers and dates are strings, and nothing is parsed or checked.
 */
package com.lanbebex.abouttoplay.entity.vo.server;

/**
 * 获取详细服务单的信息
 */
public class ServerDetailInfo {
    /**
     * A long, like serviceOrderId in DispatchServiceInfo; keep it long when passing it on.
     */
    private long serviceOrderId;
    /**
     * An int here, whereas DispatchServiceInfo holds dispatchId as a String.
     */
    private int dispatchId;
    private int dispatchRecordId;
    private int playerUserId;
    /**
     * Evaluation states are strings with no fixed set enforced here. The player and the playmate
     * each have their own.
     */
    private String playerEvaluateStatus;
    private int playmateUserId;
    private String playmateEvaluateStatus;
    /**
     * careerId and careerName share their names with CareerInfo.CareerBean fields, but nothing
     * here links the two.
     */
    private int careerId;
    private String careerName;
    private String assetType;
    private int assetNum;
    private String createdDate;
    private String orderStatus;
    private String statusChangeDate;
    private String expireDate;
    /**
     * Typed as Object, so whatever shape the source gives is kept. If Gson fills it, a JSON number
     * arrives as a Double and a string as a String, so readers must check the runtime type before
     * casting.
     */
    private Object cancelUserId;
    /**
     * Same Object typing as cancelUserId, so a caller must test its runtime type before use.
     */
    private Object cancelDate;

    public long getServiceOrderId() {
        return serviceOrderId;
    }

    public void setServiceOrderId(long serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getDispatchRecordId() {
        return dispatchRecordId;
    }

    public void setDispatchRecordId(int dispatchRecordId) {
        this.dispatchRecordId = dispatchRecordId;
    }

    public int getPlayerUserId() {
        return playerUserId;
    }

    public void setPlayerUserId(int playerUserId) {
        this.playerUserId = playerUserId;
    }

    public String getPlayerEvaluateStatus() {
        return playerEvaluateStatus;
    }

    public void setPlayerEvaluateStatus(String playerEvaluateStatus) {
        this.playerEvaluateStatus = playerEvaluateStatus;
    }

    public int getPlaymateUserId() {
        return playmateUserId;
    }

    public void setPlaymateUserId(int playmateUserId) {
        this.playmateUserId = playmateUserId;
    }

    public String getPlaymateEvaluateStatus() {
        return playmateEvaluateStatus;
    }

    public void setPlaymateEvaluateStatus(String playmateEvaluateStatus) {
        this.playmateEvaluateStatus = playmateEvaluateStatus;
    }

    public int getCareerId() {
        return careerId;
    }

    public void setCareerId(int careerId) {
        this.careerId = careerId;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public int getAssetNum() {
        return assetNum;
    }

    public void setAssetNum(int assetNum) {
        this.assetNum = assetNum;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStatusChangeDate() {
        return statusChangeDate;
    }

    public void setStatusChangeDate(String statusChangeDate) {
        this.statusChangeDate = statusChangeDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public Object getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(Object cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public Object getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Object cancelDate) {
        this.cancelDate = cancelDate;
    }
}
