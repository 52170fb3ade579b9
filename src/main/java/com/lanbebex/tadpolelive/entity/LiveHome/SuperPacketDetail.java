/*
 * Holds one record's values as a mix of ints, Strings, Object-typed fields and a boolean, each
 * with a plain getter and setter. No method validates, converts or derives anything, so every read
 * returns exactly what was last written. Unset fields keep Java defaults: 0 for ints, null for
 * Strings and Objects, false for the boolean. Some fields are declared below or between accessors,
 * which Java allows because fields are visible across the whole class.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class SuperPacketDetail {

    /**
     * Identifier kept as text, unlike objId, rewardGoodsId and participateGoodsId, which are ints;
     * ints start at 0 and Strings at null until set.
     */
    private String lotteryId;
    private int objId;
    private String objNickname;
    private String objType;
    private String lotteryType;
    /**
     * Stored and returned exactly as given; no check or transformation happens in this class.
     */
    private String password;
    private String rewardType;
    private int rewardGoodsId;
    private String rewardGoodsName;
    private int rewardNum;
    private String participateType;
    private int participateGoodsId;
    private String participateGoodsName;
    private int participateGoodsNum;
    /**
     * Typed as Object, so the getter returns whatever was last set, possibly a Number, a String or
     * null; callers must check the runtime type before casting.
     */
    private Object participatePoint;
    private String wayOfDividing;
    private String wayOfWinning;
    /**
     * The same Object typing as participatePoint applies to this field and the two after it, while
     * the similarly named currentUserNum below is a plain int.
     */
    private Object totalUserNum;
    private Object averageSingleReward;
    private Object averageUserNum;
    /**
     * Defaults to false, so a record never given this value reads the same as one explicitly set
     * to false.
     */
    private boolean haveJoin;

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getObjId() {
        return objId;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public String getObjNickname() {
        return objNickname;
    }

    public void setObjNickname(String objNickname) {
        this.objNickname = objNickname;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardGoodsId() {
        return rewardGoodsId;
    }

    public void setRewardGoodsId(int rewardGoodsId) {
        this.rewardGoodsId = rewardGoodsId;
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

    public String getParticipateType() {
        return participateType;
    }

    public void setParticipateType(String participateType) {
        this.participateType = participateType;
    }

    public int getParticipateGoodsId() {
        return participateGoodsId;
    }

    public void setParticipateGoodsId(int participateGoodsId) {
        this.participateGoodsId = participateGoodsId;
    }

    public String getParticipateGoodsName() {
        return participateGoodsName;
    }

    public void setParticipateGoodsName(String participateGoodsName) {
        this.participateGoodsName = participateGoodsName;
    }

    public int getParticipateGoodsNum() {
        return participateGoodsNum;
    }

    public void setParticipateGoodsNum(int participateGoodsNum) {
        this.participateGoodsNum = participateGoodsNum;
    }

    public Object getParticipatePoint() {
        return participatePoint;
    }

    public void setParticipatePoint(Object participatePoint) {
        this.participatePoint = participatePoint;
    }

    public String getWayOfDividing() {
        return wayOfDividing;
    }

    public void setWayOfDividing(String wayOfDividing) {
        this.wayOfDividing = wayOfDividing;
    }

    public String getWayOfWinning() {
        return wayOfWinning;
    }

    public void setWayOfWinning(String wayOfWinning) {
        this.wayOfWinning = wayOfWinning;
    }

    public Object getTotalUserNum() {
        return totalUserNum;
    }

    public void setTotalUserNum(Object totalUserNum) {
        this.totalUserNum = totalUserNum;
    }

    public Object getAverageSingleReward() {
        return averageSingleReward;
    }

    public void setAverageSingleReward(Object averageSingleReward) {
        this.averageSingleReward = averageSingleReward;
    }

    public Object getAverageUserNum() {
        return averageUserNum;
    }

    public void setAverageUserNum(Object averageUserNum) {
        this.averageUserNum = averageUserNum;
    }

    public boolean isHaveJoin() {
        return haveJoin;
    }

    public void setHaveJoin(boolean haveJoin) {
        this.haveJoin = haveJoin;
    }

    /**
     * An unset value reads as 0, the same as a real count of zero, so a caller cannot tell the two
     * apart from this field alone.
     */
    private int currentUserNum;  //当前参与人数

    public int getCurrentUserNum() {
        return currentUserNum;
    }

    public void setCurrentUserNum(int currentUserNum) {
        this.currentUserNum = currentUserNum;
    }


    /**
     * Free text with no allowed set of values enforced here, so comparing against expected codes
     * is left to the caller.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * Nothing in this class counts it down; it keeps the value last set, and an int accepts
     * negatives, so callers decide how to treat zero or below.
     */
    private int remainingSeconds;

    public String getParticipateGoodsPicId() {
        return participateGoodsPicId;
    }

    public void setParticipateGoodsPicId(String participateGoodsPicId) {
        this.participateGoodsPicId = participateGoodsPicId;
    }

    /**
     * Related by name to participateGoodsId and participateGoodsName but set independently, so the
     * three can disagree if only some setters are called.
     */
    private String participateGoodsPicId;

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }


}
