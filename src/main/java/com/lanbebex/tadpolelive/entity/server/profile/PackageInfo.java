/*
 * Wraps a list of ListBean entries, each holding a goods name, a picture string, expiry text, an
 * equip flag and two ints, goodsSn and goodsSum.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class PackageInfo {

    /**
     * Null until set; getList returns the stored list, so sorting or removing through it changes
     * this object.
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
        private String pic;
        private String expDate;
        /**
         * False until set; under the boolean bean naming rule it is read through isEquip.
         */
        private boolean equip;
        /**
         * goodsSn and goodsSum are separate ints, and both read 0 when unset.
         */
        private int goodsSn;
        private int goodsSum;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

        public boolean isEquip() {
            return equip;
        }

        public void setEquip(boolean equip) {
            this.equip = equip;
        }

        public int getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(int goodsSn) {
            this.goodsSn = goodsSn;
        }

        public int getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(int goodsSum) {
            this.goodsSum = goodsSum;
        }
    }
}
