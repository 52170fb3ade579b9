/*
 * Records one withdrawal entry: its pay time, plus the amount and asset type on both the source
 * side and the target side.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class WithDrawRecordItemVo {
    /**
     * Plain text; this class does not parse it as a date.
     */
    private String payTime;
    /**
     * The from and to amounts are separate ints. Nothing here derives one from the other or checks
     * them against an exchange ratio.
     */
    private int withdrawalFromAssetNumber;
    private String withdrawalFromAssetType;
    private int withdrawalToAssetNumber;
    private String withdrawalToAssetType;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getWithdrawalFromAssetNumber() {
        return withdrawalFromAssetNumber;
    }

    public void setWithdrawalFromAssetNumber(int withdrawalFromAssetNumber) {
        this.withdrawalFromAssetNumber = withdrawalFromAssetNumber;
    }

    public String getWithdrawalFromAssetType() {
        return withdrawalFromAssetType;
    }

    public void setWithdrawalFromAssetType(String withdrawalFromAssetType) {
        this.withdrawalFromAssetType = withdrawalFromAssetType;
    }

    public int getWithdrawalToAssetNumber() {
        return withdrawalToAssetNumber;
    }

    public void setWithdrawalToAssetNumber(int withdrawalToAssetNumber) {
        this.withdrawalToAssetNumber = withdrawalToAssetNumber;
    }

    public String getWithdrawalToAssetType() {
        return withdrawalToAssetType;
    }

    public void setWithdrawalToAssetType(String withdrawalToAssetType) {
        this.withdrawalToAssetType = withdrawalToAssetType;
    }
}
