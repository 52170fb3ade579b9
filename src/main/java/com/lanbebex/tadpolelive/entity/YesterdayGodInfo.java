/*
 * Holds one ranking row: an int rank, a nickname, an int royal level and an avatar String.
 */
package com.lanbebex.tadpolelive.entity;

public class YesterdayGodInfo {

    /**
     * rank is stored as set, not computed from list position, so it can differ from where the row
     * sits in a list.
     */
    private int rank;
    private String nickname;
    private int royalLevel;
    private String avatar;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRoyalLevel() {
        return royalLevel;
    }

    public void setRoyalLevel(int royalLevel) {
        this.royalLevel = royalLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
