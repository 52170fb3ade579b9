/*
 * Holds the fields of one recharge order as plain strings. Each field has a getter and setter
 * pair, and nothing is checked, so any field stays null until it is set. The getters return the
 * stored references unchanged, and no method here builds, combines or verifies these values
 * against each other.
 */
package com.lanbebex.tadpolelive.entity.local;

public class RechargeOrderInfo {

    private String token;
    private String appid;
    private String orderId;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Named packageX because package is a reserved word in Java and cannot be used as a field
     * name.
     */
    private String packageX;
    /**
     * The sign is stored exactly as given; nothing in this class computes it from the other fields
     * or checks it against them.
     */
    private String sign;
    /**
     * Kept as a String rather than a number, so no parsing or range check happens here; callers
     * that need a numeric time must convert it themselves.
     */
    private String timestamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
