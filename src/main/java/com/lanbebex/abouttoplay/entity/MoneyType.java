package com.lanbebex.abouttoplay.entity;

/**
 * The wallet's asset types: value is the server's assetType, name the text shown for it.
 */
public enum MoneyType {
    BALANCE("BALANCE", "余额"),
    RICE("RICE", "米粒"),
    DIAMOND("DIAMOND", "钻石"),
    COUPON("COUPON", "优惠券");

    private String value;
    private String name;

    private MoneyType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * The shown name of an assetType, or "" for an unknown one.
     */
    public static String getCnName(String value) {
        for (MoneyType type : MoneyType.values()) {
            if (type.getValue().equals(value)) {
                return type.getName();
            }
        }
        return "";
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
