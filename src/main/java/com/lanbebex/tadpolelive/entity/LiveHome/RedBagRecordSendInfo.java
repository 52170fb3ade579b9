/*
 * Holds a list of records, each with a creation time, reward type, goods name, int reward count
 * and status. Time, type and status are kept as Strings, so sorting or filtering by them depends
 * on how callers parse those strings.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RedBagRecordSendInfo {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        /**
         * gmtCreated is a String, not a date type, so ordering records by it compares text unless
         * it is parsed first.
         */
        private String gmtCreated;
        private String rewardType;
        private String rewardGoodsName;
        private int rewardNum;
        private String status;

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardGoodsName() {
            return rewardGoodsName;
        }

        public void setRewardGoodsName(String rewardGoodsName) {
            this.rewardGoodsName = rewardGoodsName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
