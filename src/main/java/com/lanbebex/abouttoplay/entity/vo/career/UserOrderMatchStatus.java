/*
 * Mutable serializable holder of a match status string, an int match id and an int leftTime, each
 * with a plain getter and setter.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class UserOrderMatchStatus implements Serializable {
    private String matchStatus;
    private int matchId;
    /**
     * Stored exactly as set; this class never decrements it.
     */
    private int leftTime;

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }
}
