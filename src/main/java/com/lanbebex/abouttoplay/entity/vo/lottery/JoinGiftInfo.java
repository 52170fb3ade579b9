package com.lanbebex.abouttoplay.entity.vo.lottery;

import java.io.Serializable;

public class JoinGiftInfo implements Serializable {
    private String name;
    private int num;
    private String joinValue;
    private String pic;
    private int joinConfigId;
    private int rewardMinValue;
    private String mikeType;
    private String joinType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getJoinValue() {
        return joinValue;
    }

    public void setJoinValue(String joinValue) {
        this.joinValue = joinValue;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getJoinConfigId() {
        return joinConfigId;
    }

    public void setJoinConfigId(int joinConfigId) {
        this.joinConfigId = joinConfigId;
    }

    public int getRewardMinValue() {
        return rewardMinValue;
    }

    public void setRewardMinValue(int rewardMinValue) {
        this.rewardMinValue = rewardMinValue;
    }

    public String getMikeType() {
        return mikeType;
    }

    public void setMikeType(String mikeType) {
        this.mikeType = mikeType;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }
}
