/*
 * Pairs a session id string with the GiftGoods item it concerns. Both are set once in the
 * constructor and read through getters, and a null for either is stored as given.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.gift.GiftsCategoryInfo;

public class DownloadGiftResourceFinishedEvent {
    private String sessionId;
    private GiftsCategoryInfo.GiftGoods giftGoods;

    public DownloadGiftResourceFinishedEvent(String sessionId, GiftsCategoryInfo.GiftGoods giftGoods) {
        this.sessionId = sessionId;
        this.giftGoods = giftGoods;
    }

    public String getSessionId() {
        return sessionId;
    }

    public GiftsCategoryInfo.GiftGoods getGiftGoods() {
        return giftGoods;
    }
}
