/*
 * Holds a gift order's id, the receiving user id, a remaining asset number, and a named id with
 * start and end time strings.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

public class GiftOrderVo {

    /**
     * orderId and restAssetNum are long while the user ids are int, so copying them into int
     * fields would truncate large values.
     */
    private long orderId;
    private int toUserId;
    private long restAssetNum;
    private int userNamedId;
    /**
     * Start and end are kept as strings; no parsing or ordering check happens here.
     */
    private String userNamedStartTime;
    private String userNamedEndTime;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public long getRestAssetNum() {
        return restAssetNum;
    }

    public void setRestAssetNum(long restAssetNum) {
        this.restAssetNum = restAssetNum;
    }

    public int getUserNamedId() {
        return userNamedId;
    }

    public void setUserNamedId(int userNamedId) {
        this.userNamedId = userNamedId;
    }

    public String getUserNamedStartTime() {
        return userNamedStartTime;
    }

    public void setUserNamedStartTime(String userNamedStartTime) {
        this.userNamedStartTime = userNamedStartTime;
    }

    public String getUserNamedEndTime() {
        return userNamedEndTime;
    }

    public void setUserNamedEndTime(String userNamedEndTime) {
        this.userNamedEndTime = userNamedEndTime;
    }
}
