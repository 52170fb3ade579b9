/*
 * Holds one lottery round, identified by lotteryId, and its records. Each RecordsBean pairs a
 * prize (goods id, name, type, picture id, count and value) with the user who got it. It also
 * carries a checked flag, a sort key and an update time. The class has only getters and setters,
 * no logic.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class CurrentBoxRecordInfo {

    private int lotteryId;
    private List<RecordsBean> records;

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        /**
         * Numeric picture id, unlike the String pic fields in ExploreGiftInfo and GiftListInfo.
         */
        private int picId;
        private String goodsName;
        private int num;
        private String boxType;
        private String goodsType;
        private int goodsId;
        /**
         * value and num are both int, so a product such as value * num overflows past 2147483647
         * unless widened to long first.
         */
        private int value;
        /**
         * nickname and userId identify who holds the record; they read null and 0 until set.
         */
        private String nickname;
        /**
         * Mutable flag with no link to the other fields; reads false until set.
         */
        private boolean checked;
        /**
         * Sort key only; nothing in this class orders records by it, so any ordering is up to the
         * caller.
         */
        private int sort;
        /**
         * A long, unlike the String lastUpdateTime in HasJoinUserInfo and LoveFansInfo, so shared
         * formatting code must convert between them.
         */
        private long lastUpdateTime;
        private int userId;

        public int getPicId() {
            return picId;
        }

        public void setPicId(int picId) {
            this.picId = picId;
        }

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

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
