/*
 * Mutable serializable holder for one ranking row: a user id, avatar, nickname, score and two
 * level strings, each with a plain getter and setter.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class RankInfo implements Serializable {
    private int userId;
    private String avatar;
    /**
     * Spelled nickName here, so its accessors are getNickName and setNickName, unlike the classes
     * in this package that use nickname.
     */
    private String nickName;
    /**
     * A long, so totals above 2147483647 fit; it reads 0 until set.
     */
    private long score;
    private String levelActive;
    private String levelPic;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getLevelActive() {
        return levelActive;
    }

    public void setLevelActive(String levelActive) {
        this.levelActive = levelActive;
    }

    public String getLevelPic() {
        return levelPic;
    }

    public void setLevelPic(String levelPic) {
        this.levelPic = levelPic;
    }
}
