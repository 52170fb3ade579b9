/*
 * Describes one gift category with a display name, an English name and the list of gift goods it
 * contains. GiftGoods is the nested element type, a flat holder of the price, count, media, type
 * and remark fields for one item. Both types are plain get/set holders, so no value is computed or
 * checked here.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

import java.io.Serializable;
import java.util.List;

public class GiftsCategoryInfo implements Serializable {
    /**
     * Goods in this category, null until set; the getter hands back the stored list itself.
     */
    private List<GiftGoods> list;
    private String enName;
    private String name;

    public List<GiftGoods> getList() {
        return list;
    }

    public void setList(List<GiftGoods> list) {
        this.list = list;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * One gift item in a category; it is static, so it can be built without a category instance.
     */
    public static class GiftGoods implements Serializable {
        /**
         * Count and price are separate ints; nothing here multiplies them or checks either against
         * zero or negative values.
         */
        private int goodsNum;
        private int goodsPrice;
        /**
         * type and goodsType are two separate strings; nothing here keeps them consistent with
         * each other.
         */
        private String type;
        /**
         * Boxed Integer elements, so the list may hold nulls, and unboxing such an entry into an
         * int throws NullPointerException.
         */
        private List<Integer> userIds;
        private String animation;
        private String pic;
        private String name;
        private int goodsId;
        /**
         * The only long field, giving it a range beyond Integer.MAX_VALUE (2147483647).
         */
        private long createTime;
        private String goodsType;
        /**
         * Int code held as given; this class does not define what its values mean.
         */
        private int goodsPriceFreeType;
        private String icon;
        /**
         * Free-text remark about the price, kept next to the numeric goodsPrice and goodsPriceId.
         */
        private String priceRemark;
        private String unitType;
        /**
         * Int id held with no lookup or check here.
         */
        private int wealthId;
        private int goodsPriceId;
        private String goodsRemark;
        private String unitName;
        /**
         * Defaults to false for a new instance; setPlayed is the only code here that changes it.
         */
        private boolean played;

        public int getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Integer> getUserIds() {
            return userIds;
        }

        public void setUserIds(List<Integer> userIds) {
            this.userIds = userIds;
        }

        public String getAnimation() {
            return animation;
        }

        public void setAnimation(String animation) {
            this.animation = animation;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public int getGoodsPriceFreeType() {
            return goodsPriceFreeType;
        }

        public void setGoodsPriceFreeType(int goodsPriceFreeType) {
            this.goodsPriceFreeType = goodsPriceFreeType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPriceRemark() {
            return priceRemark;
        }

        public void setPriceRemark(String priceRemark) {
            this.priceRemark = priceRemark;
        }

        public String getUnitType() {
            return unitType;
        }

        public void setUnitType(String unitType) {
            this.unitType = unitType;
        }

        public int getWealthId() {
            return wealthId;
        }

        public void setWealthId(int wealthId) {
            this.wealthId = wealthId;
        }

        public int getGoodsPriceId() {
            return goodsPriceId;
        }

        public void setGoodsPriceId(int goodsPriceId) {
            this.goodsPriceId = goodsPriceId;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }

        public void setGoodsRemark(String goodsRemark) {
            this.goodsRemark = goodsRemark;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Boolean getter named isPlayed, following the JavaBean convention for boolean properties.
         */
        public boolean isPlayed() {
            return played;
        }

        public void setPlayed(boolean played) {
            this.played = played;
        }
    }
}
