/*
 * Mutable serializable holder of one room ranking row: an int score, a nickname, an int identity
 * id, sex and avatar, with plain accessors.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomRankInfo implements Serializable {
    /**
     * An int, unlike the long score in RankInfo, so values past 2147483647 do not fit here.
     */
    private int score;
    private String nickname;
    private int identityId;
    private String sex;
    private String avatar;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIdentityId() {
        return identityId;
    }

    public void setIdentityId(int identityId) {
        this.identityId = identityId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
