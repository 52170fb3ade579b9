/*
 * Wraps a list of ListBean rows, each describing one lottery entry in a program: the object it
 * belongs to, what a user gives to take part, the reward, the current participant count, a
 * countdown and whether the user has joined. The rows are passive holders with getter/setter pairs
 * and no derived values. SuperBagDetailBean declares fields with the same names and types as most
 * of these. It lacks participatePointsNum, getWayOfDividing, totalUserNum, wayOfWinning and
 * currentUserNum.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomSuperBagInfo {

    /**
     * Null until setList is called; getList returns the stored reference itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String objType;
        /**
         * participatePointsNum and totalUserNum are typed Object, so they return whatever was set,
         * possibly null, and need an instanceof check before they are used as numbers; the
         * neighbouring counts are plain ints.
         */
        private Object participatePointsNum;
        private String lotteryId;
        private int participateGoodsNum;
        private String objNickname;
        private String participateType;
        /**
         * The field name itself starts with get, so its accessors are getGetWayOfDividing and
         * setGetWayOfDividing; renaming the field or these methods changes the property name that
         * bean-style tools derive from them.
         */
        private String getWayOfDividing;
        private int objId;
        private Object totalUserNum;
        private String goodsName;
        private String participateGoodsName;
        private String wayOfWinning;
        private int programId;
        /**
         * currentUserNum is an int while totalUserNum is an Object, so nothing here compares the
         * two or caps one by the other.
         */
        private int currentUserNum;
        private String rewardType;
        /**
         * rewardNum and rewardGoodsPicId read 0 when never set, like every int id and count in
         * this row.
         */
        private int rewardNum;
        private int rewardGoodsPicId;
        private int participateGoodsId;
        private int participateGoodsPicId;
        /**
         * remainingSeconds is a stored snapshot and does not count down by itself, so a row goes
         * stale unless the setter is called again.
         */
        private int remainingSeconds;
        /**
         * Read through isHaveJoin; defaults to false when never set.
         */
        private boolean haveJoin;

        public int getRemainingSeconds() {
            return remainingSeconds;
        }

        public void setRemainingSeconds(int remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public String getObjNickname() {
            return objNickname;
        }

        public void setObjNickname(String objNickname) {
            this.objNickname = objNickname;
        }

        public String getGetWayOfDividing() {
            return getWayOfDividing;
        }

        public void setGetWayOfDividing(String getWayOfDividing) {
            this.getWayOfDividing = getWayOfDividing;
        }

        public Object getParticipatePointsNum() {
            return participatePointsNum;
        }

        public void setParticipatePointsNum(Object participatePointsNum) {
            this.participatePointsNum = participatePointsNum;
        }

        public String getLotteryId() {
            return lotteryId;
        }

        public void setLotteryId(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        public int getParticipateGoodsNum() {
            return participateGoodsNum;
        }

        public void setParticipateGoodsNum(int participateGoodsNum) {
            this.participateGoodsNum = participateGoodsNum;
        }

        public String getObjType() {
            return objType;
        }

        public void setObjType(String objType) {
            this.objType = objType;
        }

        public String getParticipateType() {
            return participateType;
        }

        public void setParticipateType(String participateType) {
            this.participateType = participateType;
        }

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public Object getTotalUserNum() {
            return totalUserNum;
        }

        public void setTotalUserNum(Object totalUserNum) {
            this.totalUserNum = totalUserNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getParticipateGoodsName() {
            return participateGoodsName;
        }

        public void setParticipateGoodsName(String participateGoodsName) {
            this.participateGoodsName = participateGoodsName;
        }

        public String getWayOfWinning() {
            return wayOfWinning;
        }

        public void setWayOfWinning(String wayOfWinning) {
            this.wayOfWinning = wayOfWinning;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public int getCurrentUserNum() {
            return currentUserNum;
        }

        public void setCurrentUserNum(int currentUserNum) {
            this.currentUserNum = currentUserNum;
        }

        public int getRewardGoodsPicId() {
            return rewardGoodsPicId;
        }

        public void setRewardGoodsPicId(int rewardGoodsPicId) {
            this.rewardGoodsPicId = rewardGoodsPicId;
        }

        public int getParticipateGoodsId() {
            return participateGoodsId;
        }

        public void setParticipateGoodsId(int participateGoodsId) {
            this.participateGoodsId = participateGoodsId;
        }

        public int getParticipateGoodsPicId() {
            return participateGoodsPicId;
        }

        public void setParticipateGoodsPicId(int participateGoodsPicId) {
            this.participateGoodsPicId = participateGoodsPicId;
        }

        public boolean isHaveJoin() {
            return haveJoin;
        }

        public void setHaveJoin(boolean haveJoin) {
            this.haveJoin = haveJoin;
        }
    }
}
