/*
 * Holds a user's asset balances and withdrawal limits. Its main job is turning one asset entry
 * into display text: getBalanceValue and getMoneyValue search assetDTOList for a matching
 * assetType and format that entry's availableNum. Balance amounts are divided by 100 before
 * formatting, while other types are formatted as stored. setDiamondsValue writes back into the
 * same list, so the DIAMOND figure it sets is what later calls to getMoneyValue return. If the
 * list is null, reads return "0" and writes do nothing.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.entity.MoneyType;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;

/**
 * 我的金额信息的对象
 */
public class MoneyInfoVo implements Serializable {

    /**
     * couldAutoExchange : N
     * dayWithdrawMoney : 200000
     * monthWithdrawMoney : 6000000
     * weekWithdrawMoney : 1400000
     * assetDTOList : [{"assetType":"BALANCE","availableNum":60,"historyIncomeNum":0,"historySpendNum":0},{"assetType":"DIAMOND","availableNum":20,"historyIncomeNum":0,"historySpendNum":0}]
     */
    private String couldAutoExchange;
    /**
     * Day, month and week withdrawal figures are ints; nothing checks how they relate to one
     * another.
     */
    private int dayWithdrawMoney;
    private int monthWithdrawMoney;
    private int userId;
    private int weekWithdrawMoney;
    private List<AssetDTOListBean> assetDTOList;

    public String getCouldAutoExchange() {
        return couldAutoExchange;
    }

    public void setCouldAutoExchange(String couldAutoExchange) {
        this.couldAutoExchange = couldAutoExchange;
    }


    public int getDayWithdrawMoney() {
        return dayWithdrawMoney;
    }

    public void setDayWithdrawMoney(int dayWithdrawMoney) {
        this.dayWithdrawMoney = dayWithdrawMoney;
    }

    public int getMonthWithdrawMoney() {
        return monthWithdrawMoney;
    }

    public void setMonthWithdrawMoney(int monthWithdrawMoney) {
        this.monthWithdrawMoney = monthWithdrawMoney;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWeekWithdrawMoney() {
        return weekWithdrawMoney;
    }

    public void setWeekWithdrawMoney(int weekWithdrawMoney) {
        this.weekWithdrawMoney = weekWithdrawMoney;
    }

    public List<AssetDTOListBean> getAssetDTOList() {
        return assetDTOList;
    }

    public void setAssetDTOList(List<AssetDTOListBean> assetDTOList) {
        this.assetDTOList = assetDTOList;
    }

    /** 获取余额（元）*/
    public String getBalanceValue() {
        // Delegates with the balance type, so the amount is divided by 100: availableNum 60 gives
        // "0.6", using the default locale's decimal separator.
        return getMoneyValue(MoneyType.BALANCE.getValue());
    }

    /**钻石或余额*/
    public String getMoneyValue(String type) {
        // Returned unchanged when the list is null or has no entry of the requested type, so a
        // missing asset displays as "0".
        String diamondCnt = "0";
        if(assetDTOList == null) {
            return diamondCnt;
        }
        // Only the first non-null entry whose assetType equals type is used; any later entries
        // with the same type are ignored.
        for(AssetDTOListBean dto : assetDTOList) {
            if(dto != null && TextUtils.equals(dto.assetType,type)) {
                // A default-locale formatter with grouping turned off, so 1234567 prints without
                // separators. The default format keeps at most three fraction digits, so 20.5
                // prints as 20.5.
                NumberFormat numberFormat  = NumberFormat.getInstance();
                numberFormat.setGroupingUsed(false);
                diamondCnt = numberFormat.format(dto.getAvailableNum()) ;
                // For the balance type, the first result is replaced by the amount divided by 100:
                // 12345 becomes 123.45.
                if(TextUtils.equals(type, MoneyType.BALANCE.getValue())) {
                    diamondCnt = numberFormat.format(dto.getAvailableNum()/100d) ;
                }
                return diamondCnt;
            }
        }
        return diamondCnt;
    }

    /**
     * Sets availableNum on every non-null DIAMOND entry, widening the long to double. It creates
     * no entry when none exists and returns at once when the list is null.
     */
    public void setDiamondsValue(long diamondsValue) {
        if(assetDTOList == null) {
            return;
        }
        for (AssetDTOListBean dto : assetDTOList) {
            if(dto!= null && TextUtils.equals(dto.assetType,MoneyType.DIAMOND.getValue())) {
                dto.setAvailableNum(diamondsValue) ;
            }
        }
    }

    /**
     * One asset's figures. The amounts are doubles, so fractional values survive and are formatted
     * by getMoneyValue.
     */
    public static class AssetDTOListBean implements Serializable {
        /**
         * assetType : DIAMOND
         * availableNum : 20
         * historyIncomeNum : 0
         * historySpendNum : 0
         */

        private String assetType;
        private double availableNum;
        private double historyIncomeNum;
        private double historySpendNum;

        public String getAssetType() {
            return assetType;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public double getAvailableNum() {
            return availableNum;
        }

        public void setAvailableNum(double availableNum) {
            this.availableNum = availableNum;
        }

        public double getHistoryIncomeNum() {
            return historyIncomeNum;
        }

        public void setHistoryIncomeNum(double historyIncomeNum) {
            this.historyIncomeNum = historyIncomeNum;
        }

        public double getHistorySpendNum() {
            return historySpendNum;
        }

        /**
         * Takes an int, which is widened to the double field.
         */
        public void setHistorySpendNum(int historySpendNum) {
            this.historySpendNum = historySpendNum;
        }
    }
}
