/*
 * Holds a list of joined users, each with nickname, user id and last update time.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class HasJoinUserInfo {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        private String nickname;
        /**
         * Reads 0 until set.
         */
        private int userId;
        /**
         * String time, unlike the long lastUpdateTime in CurrentBoxRecordInfo.RecordsBean, so the
         * two cannot be compared without parsing.
         */
        private String lastUpdateTime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }
    }
}
