/*
 * Holds one fee option for one asset type: identifiers, a unit string, whole-number lower and
 * upper fee bounds and a reminder text, with every method reading or writing a single field and
 * nothing checked.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class CareerFreeVo {
    private int assetTypeId;
    private String assetTypeName;
    private int feeId;
    private String feeUnit;
    /**
     * maxFee and minFee are set separately and no ordering between them is enforced here, so code
     * that builds a range from them has to check that the minimum does not exceed the maximum.
     */
    private int maxFee;
    private int minFee;
    private String paymentReminder;

    public int getAssetTypeId() {
        return assetTypeId;
    }

    public void setAssetTypeId(int assetTypeId) {
        this.assetTypeId = assetTypeId;
    }

    public String getAssetTypeName() {
        return assetTypeName;
    }

    public void setAssetTypeName(String assetTypeName) {
        this.assetTypeName = assetTypeName;
    }

    public int getFeeId() {
        return feeId;
    }

    public void setFeeId(int feeId) {
        this.feeId = feeId;
    }

    public String getFeeUnit() {
        return feeUnit;
    }

    public void setFeeUnit(String feeUnit) {
        this.feeUnit = feeUnit;
    }

    public int getMaxFee() {
        return maxFee;
    }

    public void setMaxFee(int maxFee) {
        this.maxFee = maxFee;
    }

    public int getMinFee() {
        return minFee;
    }

    public void setMinFee(int minFee) {
        this.minFee = minFee;
    }

    public String getPaymentReminder() {
        return paymentReminder;
    }

    public void setPaymentReminder(String paymentReminder) {
        this.paymentReminder = paymentReminder;
    }
}
