/*
 * Mutable serializable holder for one matched order, as a flat set of twenty fields: match and
 * order ids and statuses, a target user id, profile and voice fields, payment and price numbers,
 * and text fields. Every accessor reads or writes one field directly with no validation, so
 * callers fill it field by field and read the values back unchanged.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class MatchOrderInfo implements Serializable {
    /**
     * False until setPlaying(true); the accessor pair is isPlaying and setPlaying, so bean-style
     * readers see the property as playing.
     */
    private boolean playing;
    /**
     * Ids are ints and statuses are strings; an unset id reads 0, which this holder does not tell
     * apart from an id that was set to 0.
     */
    private int matchId;
    private String matchStatus;
    private int orderId;
    private int toUserId;
    private String voiceIntroduce;
    /**
     * Stored as a plain int with no unit attached here; the holder does not count it down, so it
     * keeps the value last set.
     */
    private int leftTime;
    private String orderStatus;
    private String sex;
    /**
     * Payment is split into a type string and an int amount; the two are set separately, and
     * nothing ties one to the other.
     */
    private String payAssetType;
    private int payAssetNum;
    private String avatar;
    private String nickname;
    private String unit;
    private String careerName;
    private int num;
    /**
     * Kept as a string exactly as set; no date parsing or formatting happens in this class.
     */
    private String createTime;
    private String requirement;
    private int careerId;
    /**
     * An int separate from payAssetNum; neither setter reads or changes the other field.
     */
    private int price;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPayAssetType() {
        return payAssetType;
    }

    public void setPayAssetType(String payAssetType) {
        this.payAssetType = payAssetType;
    }

    public int getPayAssetNum() {
        return payAssetNum;
    }

    public void setPayAssetNum(int payAssetNum) {
        this.payAssetNum = payAssetNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public int getCareerId() {
        return careerId;
    }

    public void setCareerId(int careerId) {
        this.careerId = careerId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
