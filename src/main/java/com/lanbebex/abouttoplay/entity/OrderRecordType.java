/*
 * Lists order-record categories, each with a string code, a Chinese label and a numeric type, and
 * maps a numeric type back to its code.
 */
package com.lanbebex.abouttoplay.entity;

public enum OrderRecordType {
    ALL("ALL", "所有", 1),
    GIFT("SEND_GIFT", "赠送", 2),
    YUEWAN("YW_SERVICE", "约玩", 3),
    RECHARGE("TOP_UP", "充值", 4),
    WITHDRAW("WITHDRAW", "提现", 5),
    EXCHANGE("EXCHANGE", "兑换", 6),
    SEND_GIFT("SEND_GIFT", "兑换", 7),
    YW_SERVICE("YW_SERVICE", "奖励", 8),
    COUPON("COUPON", "优惠券", 9),
    AWARD("ACTION_AWARD", "奖励", 10),
    ACTIVITY("ACTIVITY", "活动", 11),
    YW_REFUND("YW_REFUND", "退款", 16),
    YW_INCOME("YW_INCOME", "收入", 17);


    private String value;
    private String name;
    private int type;

    private OrderRecordType(String value, String name, int type) {
        this.value = value;
        this.name = name;
        this.type = type;
    }

    /**
     * Scans the constants in declaration order and returns the code of the first one with the
     * given type. Types with no constant, such as 12 through 15, give an empty string. For
     * example, 7 gives "SEND_GIFT", the same code that GIFT carries.
     */
    public static String getValue(int type) {
        for (OrderRecordType status : OrderRecordType.values()) {
            if (status.getType() == type) {
                return status.getValue();
            }
        }
        return "";
    }

    public String getValue() {
        return value;
    }


    public int getType() {
        return type;
    }
}
