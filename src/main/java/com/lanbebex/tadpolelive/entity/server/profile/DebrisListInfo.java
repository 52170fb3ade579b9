/*
 * Wraps a list of ListBean entries, each with a picture string, a goods name, an expiry date kept
 * as text and an int goodsSum.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class DebrisListInfo {

    /**
     * Null until set, and getList returns it as stored, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String pic;
        private String goodsName;
        private String expDate;
        /**
         * An int count that reads 0 when unset.
         */
        private int goodsSum;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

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

        public int getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(int goodsSum) {
            this.goodsSum = goodsSum;
        }
    }
}
