/*
 * Mutable serializable holder of fifteen flat fields: join settings, a string lottery id, a long
 * countdown, reward fields, display fields, and int channel and user ids. Each accessor reads or
 * writes one field directly with no checks, so the object holds whatever mix of values its caller
 * sets.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class LotteryListInfo implements Serializable {
    /**
     * Kept as a plain string and returned as set; this class neither compares it nor masks it.
     */
    private String joinPassword;
    /**
     * Exposed as isJoin and setJoin; false until set.
     */
    private boolean join;
    private String joinType;
    /**
     * A string, unlike the int channelId and userId; code matching it must use equals, since == on
     * strings compares references.
     */
    private String lotteryId;
    /**
     * A long, so it holds values beyond the int range; this holder never counts it down.
     */
    private long countDownMills;
    /**
     * Reward data is split across a type string, an int count and a free-form string, and the
     * setters do not check that the three agree.
     */
    private String rewardType;
    private int rewardNum;
    private String rewardDiy;
    private String nickname;
    private String mikeType;
    private String name;
    private String pic;
    private int num;
    private int channelId;
    private int userId;

    public String getJoinPassword() {
        return joinPassword;
    }

    public void setJoinPassword(String joinPassword) {
        this.joinPassword = joinPassword;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public long getCountDownMills() {
        return countDownMills;
    }

    public void setCountDownMills(long countDownMills) {
        this.countDownMills = countDownMills;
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

    public String getRewardDiy() {
        return rewardDiy;
    }

    public void setRewardDiy(String rewardDiy) {
        this.rewardDiy = rewardDiy;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMikeType() {
        return mikeType;
    }

    public void setMikeType(String mikeType) {
        this.mikeType = mikeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
