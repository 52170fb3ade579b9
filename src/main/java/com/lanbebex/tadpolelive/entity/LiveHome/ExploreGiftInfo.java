/*
 * Flat holder for one explore gift: picture, name, goods id, and integer rent, returned experience
 * and exchange count.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class ExploreGiftInfo {

    private String pic;
    private String goodsName;
    /**
     * rent, returnExpValue and exchangeNum each read 0 until set, which cannot be told apart from
     * a real zero.
     */
    private int rent;
    private int returnExpValue;
    private int exchangeNum;
    /**
     * goodsId is an int, while gift ids in ExploreInfo.GiftListBean and AwardInfo are Strings.
     * Matching across them needs a conversion such as String.valueOf(goodsId).
     */
    private int goodsId;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public int getReturnExpValue() {
        return returnExpValue;
    }

    public void setReturnExpValue(int returnExpValue) {
        this.returnExpValue = returnExpValue;
    }

    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
