/*
 * Holds a long count named DIAMOND and two lists of GiftsCategoryInfo.GiftGoods, BAG_GOODS and
 * GIFT_GOODS, in a mutable bean with no validation. The list getters return the stored lists
 * themselves, so edits made through them change this object, and both lists are null until set.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;

import java.util.List;

public class VoiceRoomGiftInfo {

    private long DIAMOND;

    private List<GiftsCategoryInfo.GiftGoods> BAG_GOODS;
    private List<GiftsCategoryInfo.GiftGoods> GIFT_GOODS;

    public long getDIAMOND() {
        return DIAMOND;
    }

    public void setDIAMOND(long DIAMOND) {
        this.DIAMOND = DIAMOND;
    }

    public List<GiftsCategoryInfo.GiftGoods> getBAG_GOODS() {
        return BAG_GOODS;
    }

    public void setBAG_GOODS(List<GiftsCategoryInfo.GiftGoods> BAG_GOODS) {
        this.BAG_GOODS = BAG_GOODS;
    }

    public List<GiftsCategoryInfo.GiftGoods> getGIFT_GOODS() {
        return GIFT_GOODS;
    }

    public void setGIFT_GOODS(List<GiftsCategoryInfo.GiftGoods> GIFT_GOODS) {
        this.GIFT_GOODS = GIFT_GOODS;
    }

    public VoiceRoomGiftInfo() {
    }
}
