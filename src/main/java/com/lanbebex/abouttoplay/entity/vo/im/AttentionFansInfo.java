/*
 * Holds one user entry for a following or fans list: id, sex, birth date, last active time, city,
 * nickname and avatar. Every value except userId is a string stored as given, so times and dates
 * are not parsed or checked here.
 */
package com.lanbebex.abouttoplay.entity.vo.im;

import java.io.Serializable;

public class AttentionFansInfo implements Serializable {
    private int userId;
    private String sex;
    private String birthDate;
    /**
     * Kept as text. Sorting entries by it needs parsing, since string order matches time order
     * only for fixed-width formats.
     */
    private String lastActiveTime;
    private String city;
    private String nickname;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(String lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
