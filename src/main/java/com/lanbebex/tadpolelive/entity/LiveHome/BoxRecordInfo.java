/*
 * Plain holder for a list of box draw records, each with goods name, count, box type and draw
 * time, filled through setters.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class BoxRecordInfo {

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
         * Int count; reads 0 until set.
         */
        private int num;
        private String boxType;
        /**
         * Kept as a String, so no time parsing or time-zone handling happens here; callers show or
         * parse it as they need.
         */
        private String lotteryTime;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getBoxType() {
            return boxType;
        }

        public void setBoxType(String boxType) {
            this.boxType = boxType;
        }

        public String getLotteryTime() {
            return lotteryTime;
        }

        public void setLotteryTime(String lotteryTime) {
            this.lotteryTime = lotteryTime;
        }
    }
}
