/*
 * Describes one coupon of a user that advances by help counts: amount and asset type, needed and
 * completed helps, a status string and three times. Every field is set independently with no
 * checks, so relations such as completed helps against needed helps are not enforced here.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class UserWaterCouponVo {

    /**
     * alreadyHelpNum, needHelpNum, totalAlreadyHelpNum and helpSuperfluity are separate ints; none
     * is computed from another, so setting alreadyHelpNum to 3 leaves totalAlreadyHelpNum
     * unchanged.
     */
    private int alreadyHelpNum;
    private int amount;
    private String assetType;
    private int couponId;
    private String createTime;
    /**
     * exchangeTime and finishTime are Object while createTime is a String, so they may be null or
     * any type and need a runtime type check before use.
     */
    private Object exchangeTime;
    private Object finishTime;
    private int helpSuperfluity;
    private int needHelpNum;
    /**
     * Free text, null when never set; compare with equals.
     */
    private String status;
    private int totalAlreadyHelpNum;
    private int userId;

    public int getAlreadyHelpNum() {
        return alreadyHelpNum;
    }

    public void setAlreadyHelpNum(int alreadyHelpNum) {
        this.alreadyHelpNum = alreadyHelpNum;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(Object exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public Object getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Object finishTime) {
        this.finishTime = finishTime;
    }

    public int getHelpSuperfluity() {
        return helpSuperfluity;
    }

    public void setHelpSuperfluity(int helpSuperfluity) {
        this.helpSuperfluity = helpSuperfluity;
    }

    public int getNeedHelpNum() {
        return needHelpNum;
    }

    public void setNeedHelpNum(int needHelpNum) {
        this.needHelpNum = needHelpNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalAlreadyHelpNum() {
        return totalAlreadyHelpNum;
    }

    public void setTotalAlreadyHelpNum(int totalAlreadyHelpNum) {
        this.totalAlreadyHelpNum = totalAlreadyHelpNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
