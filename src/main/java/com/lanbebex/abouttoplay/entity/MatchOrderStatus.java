/*
 * Maps each match-order status to a Chinese display name and an English code, and can look up a
 * display name from a code by scanning the constants in declaration order.
 */
package com.lanbebex.abouttoplay.entity;

public enum MatchOrderStatus {
    ORDER_STATUS_PAYING("等支付", "PAYING"),//撮合支付中
    ORDER_STATUS_MATCHING("匹配中", "MATCHING"),//匹配中
    ORDER_STATUS_SUCCESS("匹配成功", "SUCCESS"),//匹配成功
    ORDER_STATUS_USER_CANCEL("用户取消", "USER_CANCEL"),//用户取消
    ORDER_STATUS_SYSTEM_CANCEL("超过未接单自动取消", "SYSTEM_CANCEL");//系统取消

    private String cnName;
    private String enValue;

    private MatchOrderStatus(String cnName, String enValue) {
        this.cnName = cnName;
        this.enValue = enValue;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEnValue() {
        return enValue;
    }

    public void setEnValue(String enValue) {
        this.enValue = enValue;
    }

    /**
     * Returns the display name of the first constant whose enValue equals enName, or an empty
     * string when none does; for example, "MATCHING" gives the 匹配中 name.
     */
    public static String getCnName(String enName) {
        for (MatchOrderStatus status : MatchOrderStatus.values()) {
            if (status.getEnValue().equals(enName)) {
                return status.getCnName();
            }
        }

        return "";
    }
}
