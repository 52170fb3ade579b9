/*
 * Holds withdrawal settings: an exchange ratio between a source and a target asset type, plus
 * minimum amounts and a multiple limit. The class only stores these values and neither converts
 * amounts nor checks limits.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class WithDrawRateAndAmountVo {
    private String exchangeFromAssetType;
    /**
     * An int, so this field cannot hold a fractional ratio.
     */
    private int exchangeRatio;
    private String exchangeToAssetType;
    /**
     * The two minimums and the multiple limit are kept as strings, unlike the int ratio. They must
     * be parsed before any numeric comparison, and parsing fails on non-numeric text.
     */
    private String withdrawalMinValue;
    private String withdrawalMoneyMinValue;
    private String withdrawalMultipleLimit;

    public String getExchangeFromAssetType() {
        return exchangeFromAssetType;
    }

    public void setExchangeFromAssetType(String exchangeFromAssetType) {
        this.exchangeFromAssetType = exchangeFromAssetType;
    }

    public int getExchangeRatio() {
        return exchangeRatio;
    }

    public void setExchangeRatio(int exchangeRatio) {
        this.exchangeRatio = exchangeRatio;
    }

    public String getExchangeToAssetType() {
        return exchangeToAssetType;
    }

    public void setExchangeToAssetType(String exchangeToAssetType) {
        this.exchangeToAssetType = exchangeToAssetType;
    }

    public String getWithdrawalMinValue() {
        return withdrawalMinValue;
    }

    public void setWithdrawalMinValue(String withdrawalMinValue) {
        this.withdrawalMinValue = withdrawalMinValue;
    }

    public String getWithdrawalMoneyMinValue() {
        return withdrawalMoneyMinValue;
    }

    public void setWithdrawalMoneyMinValue(String withdrawalMoneyMinValue) {
        this.withdrawalMoneyMinValue = withdrawalMoneyMinValue;
    }

    public String getWithdrawalMultipleLimit() {
        return withdrawalMultipleLimit;
    }

    public void setWithdrawalMultipleLimit(String withdrawalMultipleLimit) {
        this.withdrawalMultipleLimit = withdrawalMultipleLimit;
    }
}
