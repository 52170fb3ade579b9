/*
 * Describes whether and how one asset type may be exchanged for another: two yes/no flags kept as
 * strings, the names of the source and target asset types, and a float ratio. It is a plain bean
 * with a getter and setter for each field and no logic, so no conversion is computed here.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class CoinExchangeRateVo {


    /**
     * couldAutoExchange : Y
     * couldExchange : Y
     * exchangeFromAssetType : DIAMOND
     * exchangeRatio : 1.0
     * exchangeToAssetType : BALANCE
     */

    private String couldAutoExchange;
    /**
     * Like couldAutoExchange, a string flag; the sample shows Y, and nothing here limits it to Y
     * or N.
     */
    private String couldExchange;
    private String exchangeFromAssetType;
    /**
     * Stored as a float with no range check, so 0 or a negative ratio is kept as given.
     */
    private float exchangeRatio;
    private String exchangeToAssetType;

    public String getCouldAutoExchange() {
        return couldAutoExchange;
    }

    public void setCouldAutoExchange(String couldAutoExchange) {
        this.couldAutoExchange = couldAutoExchange;
    }

    public String getCouldExchange() {
        return couldExchange;
    }

    public void setCouldExchange(String couldExchange) {
        this.couldExchange = couldExchange;
    }

    public String getExchangeFromAssetType() {
        return exchangeFromAssetType;
    }

    public void setExchangeFromAssetType(String exchangeFromAssetType) {
        this.exchangeFromAssetType = exchangeFromAssetType;
    }

    public float getExchangeRatio() {
        return exchangeRatio;
    }

    public void setExchangeRatio(float exchangeRatio) {
        this.exchangeRatio = exchangeRatio;
    }

    public String getExchangeToAssetType() {
        return exchangeToAssetType;
    }

    public void setExchangeToAssetType(String exchangeToAssetType) {
        this.exchangeToAssetType = exchangeToAssetType;
    }
}
