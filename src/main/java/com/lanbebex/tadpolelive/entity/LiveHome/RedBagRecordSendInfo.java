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

        private String gmtCreated;
        private String rewardType;
        private int rewardGoodsName;
        private int rewardNum;
        private int status;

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

        public int getRewardGoodsName() {
            return rewardGoodsName;
        }

        public void setRewardGoodsName(int rewardGoodsName) {
            this.rewardGoodsName = rewardGoodsName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
