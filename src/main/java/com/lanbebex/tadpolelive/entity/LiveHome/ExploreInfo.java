/*
 * Holds one explore result: an awardId, a list of gifts (icon, count, string id) and a list of big
 * gifts (name and count).
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class ExploreInfo {

    private List<GiftListBean> giftList;
    /**
     * Reads 0 until set.
     */
    private int awardId;
    private List<ExploreInfo.BigGiftListBean> bigGiftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public List<ExploreInfo.BigGiftListBean> getBigGiftList() {
        return bigGiftList;
    }

    public void setBigGiftList(List<ExploreInfo.BigGiftListBean> bigGiftList) {
        this.bigGiftList = bigGiftList;
    }

    public static class BigGiftListBean {

        /**
         * num is a String here but an int in GiftListBean, so summing needs parsing:
         * Integer.parseInt("3") gives 3, and non-numeric text throws NumberFormatException.
         */
        private String num;
        private String goodsName;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }

    public static class GiftListBean {

        private String icon;
        private int num;
        /**
         * Gift id kept as a String, as in AwardInfo.
         */
        private String id;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
