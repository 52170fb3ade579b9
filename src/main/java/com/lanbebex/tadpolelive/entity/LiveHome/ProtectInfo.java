/*
 * Wraps a list of ListBean entries, each an option with goods and price ids, an int fee and exp
 * value, a choice flag and three String fields. The class only stores and returns values and does
 * not require exactly one entry to have choice set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class ProtectInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int goodsId;
        private int priceId;
        /**
         * choice belongs to each entry, and setting it on one entry does not clear it on the
         * others, so callers that allow only one selection must reset the rest.
         */
        private boolean choice;
        private int fee;
        private int expValue;
        private String type;
        /**
         * sum and sale are Strings rather than numbers, so any arithmetic on them needs parsing
         * first.
         */
        private String sum;
        private String sale;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getPriceId() {
            return priceId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getExpValue() {
            return expValue;
        }

        public void setExpValue(int expValue) {
            this.expValue = expValue;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }
    }
}
