/*
 * Holds a page of join records with the same limit, offset, totalCount and records shape as
 * LotteryRoomInfo, but with a richer RecordsBean row covering who launched each entry, its type
 * and status, and what was won. Every member is a plain getter/setter pair with no validation or
 * conversion. Values read back are exactly those last set, and unset fields keep the Java defaults
 * of 0 and null.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RedBagRecordJoinInfo {

    private int limit;
    private int offset;
    private int totalCount;
    /**
     * Starts as null; getRecords returns the stored reference, not a copy, so a caller that
     * mutates the returned list mutates this object's state.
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
     * A separate nested type from LotteryRoomInfo.RecordsBean even though both are named
     * RecordsBean and both have lotteryId; code that imports one by its simple name must qualify
     * the other.
     */
    public static class RecordsBean {

        private String lotteryId;
        private String launchUserType;
        private int launchUserId;
        private String launchNickname;
        private String launchUserLastUpdateTime;
        /**
         * lotteryType, status and winningType are free strings rather than enums, so any check
         * against expected values happens in callers, and an unexpected value passes through
         * unchanged.
         */
        private String lotteryType;
        private String status;
        private String winningType;
        /**
         * winningGoodsId and winningNum read 0 when never set, which callers cannot tell apart
         * from a real zero, while winningGoodsName stays null in that case.
         */
        private int winningGoodsId;
        private String winningGoodsName;
        private int winningNum;
        /**
         * gmtWinning is stored as a String like launchUserLastUpdateTime, with no parsing or
         * time-zone handling here.
         */
        private String gmtWinning;
        private String wayOfDividing;

        public String getLotteryId() {
            return lotteryId;
        }

        public void setLotteryId(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        public String getLaunchUserType() {
            return launchUserType;
        }

        public void setLaunchUserType(String launchUserType) {
            this.launchUserType = launchUserType;
        }

        public int getLaunchUserId() {
            return launchUserId;
        }

        public void setLaunchUserId(int launchUserId) {
            this.launchUserId = launchUserId;
        }

        public String getLaunchNickname() {
            return launchNickname;
        }

        public void setLaunchNickname(String launchNickname) {
            this.launchNickname = launchNickname;
        }

        public String getLaunchUserLastUpdateTime() {
            return launchUserLastUpdateTime;
        }

        public void setLaunchUserLastUpdateTime(String launchUserLastUpdateTime) {
            this.launchUserLastUpdateTime = launchUserLastUpdateTime;
        }

        public String getLotteryType() {
            return lotteryType;
        }

        public void setLotteryType(String lotteryType) {
            this.lotteryType = lotteryType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWinningType() {
            return winningType;
        }

        public void setWinningType(String winningType) {
            this.winningType = winningType;
        }

        public int getWinningGoodsId() {
            return winningGoodsId;
        }

        public void setWinningGoodsId(int winningGoodsId) {
            this.winningGoodsId = winningGoodsId;
        }

        public String getWinningGoodsName() {
            return winningGoodsName;
        }

        public void setWinningGoodsName(String winningGoodsName) {
            this.winningGoodsName = winningGoodsName;
        }

        public int getWinningNum() {
            return winningNum;
        }

        public void setWinningNum(int winningNum) {
            this.winningNum = winningNum;
        }

        public String getGmtWinning() {
            return gmtWinning;
        }

        public void setGmtWinning(String gmtWinning) {
            this.gmtWinning = gmtWinning;
        }

        public String getWayOfDividing() {
            return wayOfDividing;
        }

        public void setWayOfDividing(String wayOfDividing) {
            this.wayOfDividing = wayOfDividing;
        }
    }
}
