/*
 * Holds one page of lottery rows: the paging counters limit, offset and totalCount, plus a list of
 * RecordsBean rows that each carry a lottery id, program and anchor details and a user count.
 * There is no logic here. Every getter returns the stored field as is, and every setter overwrites
 * it without checks, so an instance holds exactly what its caller last set.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LotteryRoomInfo {

    private int limit;
    private int offset;
    private int totalCount;
    /**
     * Null until setRecords is called, and getRecords hands back this same list reference, so
     * changes made through it show up in this object; nothing ties the list size to limit or
     * totalCount.
     */
    private List<RecordsBean> records;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One row per lottery; unset int fields read 0 and unset String fields read null, so a 0
     * anchorId or programId cannot be told apart from a value that was never set.
     */
    public static class RecordsBean {

        private String lotteryId;
        private int programId;
        private int anchorId;
        /**
         * The time fields here are kept as raw strings with no parsing, so any format handling or
         * comparison is left to the caller.
         */
        private String anchorLastUpateTime;
        private String anchorNickname;
        private int userCount;
        private String gmtCreated;
        private int anchorLevel;

        public String getLotteryId() {
            return lotteryId;
        }

        public void setLotteryId(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public String getAnchorLastUpateTime() {
            return anchorLastUpateTime;
        }

        public void setAnchorLastUpateTime(String anchorLastUpateTime) {
            this.anchorLastUpateTime = anchorLastUpateTime;
        }

        public String getAnchorNickname() {
            return anchorNickname;
        }

        public void setAnchorNickname(String anchorNickname) {
            this.anchorNickname = anchorNickname;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public int getAnchorLevel() {
            return anchorLevel;
        }

        public void setAnchorLevel(int anchorLevel) {
            this.anchorLevel = anchorLevel;
        }
    }
}
