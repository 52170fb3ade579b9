/*
 * Simple gift record with public fields; the constructor sets name and price and leaves giftUrl
 * null until assigned.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

public class GiftInfo {
    public GiftInfo(String giftName, int giftPrice) {
        this.giftName = giftName;
        this.giftPrice = giftPrice;
    }

    public String giftName;
    public String giftUrl;
    public int  giftPrice;
}
