/*
 * Wraps a list of LuckGiftInfo entries that is passed in at construction or replaced later through
 * the setter.
 */
package com.lanbebex.tadpolelive.entity.events;

import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import java.util.List;

public class LuckyPrizeEvent {

    private List<LuckGiftInfo> giftInfoList;

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getGiftInfoList.
     */
    public LuckyPrizeEvent(List<LuckGiftInfo> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }

    public List<LuckGiftInfo> getGiftInfoList() {
        return giftInfoList;
    }

    public void setGiftInfoList(List<LuckGiftInfo> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }
}
