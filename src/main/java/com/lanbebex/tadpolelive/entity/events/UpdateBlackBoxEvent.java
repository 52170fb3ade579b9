/*
 * Carries one flat update: eight ints for message type, lottery, user, sort, goods, count, picture
 * and value, four Strings for box type, goods name, nickname and goods type, and a long
 * lastUpdateTime. All thirteen fields are set and read independently, with no checks or derived
 * values, and unset fields keep Java defaults of 0 or null.
 */
package com.lanbebex.tadpolelive.entity.events;

public class UpdateBlackBoxEvent {

    /**
     * msgType is a plain int; this class defines no constants for it and accepts any value.
     */
    private int msgType;
    private int lotteryId;
    private int userId;
    /**
     * sort is an int stored exactly as set, and no ordering is applied here.
     */
    private int sort;
    private int goodsId;
    private String boxType;
    private String goodsName;
    private long lastUpdateTime;
    private String nickname;
    private int num;
    private int picId;
    private int value;
    private String goodsType;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getBoxType() {
        return boxType;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
