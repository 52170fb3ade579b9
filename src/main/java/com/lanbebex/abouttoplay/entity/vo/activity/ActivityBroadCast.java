/*
 * Mutable holder pairing a broadcast text with the int user id of the playmate it targets; the two
 * fields start as null and 0 until their setters run.
 */
package com.lanbebex.abouttoplay.entity.vo.activity;

public class ActivityBroadCast {
    /** 广播文案 */
    private String broadcast;

    /** 目标陪玩师用户id */
    private int targetPlaymateUserId;

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public int getTargetPlaymateUserId() {
        return targetPlaymateUserId;
    }

    public void setTargetPlaymateUserId(int targetPlaymateUserId) {
        this.targetPlaymateUserId = targetPlaymateUserId;
    }
}
