/*
 * Holds five numbers, each 0 until set: priceId, goodsId, isVip and surplusDay as ints and fee as
 * a long.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

public class VIPInfo {

    private int priceId;
    private int goodsId;
    private int isVip;
    private int surplusDay;
    /**
     * A long rather than an int; no unit is stated here, so take it as it is sent.
     */
    private long fee;

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(int surplusDay) {
        this.surplusDay = surplusDay;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }
}
