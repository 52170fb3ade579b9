/*
 * Holds one friend contact with an id, nickname, avatar and two pinyin strings. The pinyin strings
 * are stored as given rather than derived from the nickname.
 */
package com.lanbebex.abouttoplay.entity.vo.im;

import java.io.Serializable;

public class FriendContact implements Serializable {
    private int userId;
    private String pinYin;
    /**
     * Not computed from pinYin; callers must set it, or it stays null.
     */
    private String firstPinYin;
    private String nickname;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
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

    public FriendContact() {
    }

    /**
     * Sets only the id and nickname; pinYin, firstPinYin and avatar stay null until their setters
     * run.
     */
    public FriendContact(int userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }
}
