/*
 * Stores a nickname and a list of PrizesBean entries, each holding an int price, ratio and times,
 * through plain getters and setters.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.io.Serializable;
import java.util.List;

/**
 * A lucky-gift prize message. Serializable, with its prizes, because LuckPrizeFragment receives
 * the list in its arguments.
 */
public class LuckGiftInfo implements Serializable {

    /**
     * Java serialization writes every element of this list, which is why PrizesBean also
     * implements Serializable; a list implementation that is not serializable makes writing fail
     * with NotSerializableException.
     */
    private List<LuckGiftInfo.PrizesBean> prizes;
    private String nickname;

    public List<LuckGiftInfo.PrizesBean> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<LuckGiftInfo.PrizesBean> prizes) {
        this.prizes = prizes;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * As a static nested class it holds no reference to an outer LuckGiftInfo, so each prize
     * serializes on its own.
     */
    public static class PrizesBean implements Serializable {

        private int giftPrice;
        private int rewardRatio;
        private int times;

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }

        public int getRewardRatio() {
            return rewardRatio;
        }

        public void setRewardRatio(int rewardRatio) {
            this.rewardRatio = rewardRatio;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
