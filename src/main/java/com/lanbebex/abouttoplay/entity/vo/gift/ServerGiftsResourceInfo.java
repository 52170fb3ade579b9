/*
 * Links a goods id to an animation string. goodsId is a String rather than a number, so matching
 * it against numeric ids needs a conversion.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

public class ServerGiftsResourceInfo{

    private String goodsId;
    private String animation;

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

}
