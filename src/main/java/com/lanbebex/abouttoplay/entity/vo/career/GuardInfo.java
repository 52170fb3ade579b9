/*
 * Mutable serializable record of an avatar, a nickname, a contribution number and two level
 * strings, each set and read through a plain getter and setter with no checks or conversion.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class GuardInfo implements Serializable {
    private String avatar;
    private String nickname;
    /**
     * Kept as a long, so values past the int limit of 2147483647 still fit; it stays 0 until set.
     */
    private long contribution;
    private String levelPic;
    private String levelActive;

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

    public long getContribution() {
        return contribution;
    }

    public void setContribution(long contribution) {
        this.contribution = contribution;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }

    public String getLevelActive() {
        return levelActive;
    }

    public void setLevelActive(String levelActive) {
        this.levelActive = levelActive;
    }
}
