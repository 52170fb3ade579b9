/*
 * Wraps a list of ListBean entries, each holding a goods name, an expiry date as a string, an
 * identify code, a count and two int ids, id and goodsSn.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class CouponInfo {

    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String goodsName;
        /**
         * The expiry is kept as text, with no date parsing or format check here.
         */
        private String expDate;
        private String identifyCode;
        private int goodsSum;
        /**
         * id and goodsSn are distinct int fields, and both read 0 when unset.
         */
        private int id;
        private int goodsSn;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public int getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(int goodsSum) {
            this.goodsSum = goodsSum;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(int goodsSn) {
            this.goodsSn = goodsSn;
        }
    }
}
