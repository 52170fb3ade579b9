/*
 * Wraps a list of goods entries, each with a picture id, name, total count, goods id and price,
 * all stored as given.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class SuperRedJoinGiftInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * goodsPicId is an int id, not an image address, so turning it into a picture happens
         * outside this class.
         */
        private int goodsPicId;
        private String goodsName;
        private int goodsTotalNum;
        private int goodsId;
        /**
         * goodsPrice and goodsTotalNum are ints, so their product can overflow: 50000 × 50000 =
         * 2500000000 is more than 2147483647, so widen to long before multiplying.
         */
        private int goodsPrice;

        public int getGoodsPicId() {
            return goodsPicId;
        }

        public void setGoodsPicId(int goodsPicId) {
            this.goodsPicId = goodsPicId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsTotalNum() {
            return goodsTotalNum;
        }

        public void setGoodsTotalNum(int goodsTotalNum) {
            this.goodsTotalNum = goodsTotalNum;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }
}
