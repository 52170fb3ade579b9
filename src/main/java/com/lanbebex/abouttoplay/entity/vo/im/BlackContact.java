/*
 * Holds one blocked contact: a user id with the nickname and avatar to show, as plain get/set
 * pairs that store values unchecked.
 */
package com.lanbebex.abouttoplay.entity.vo.im;

import java.io.Serializable;

public class BlackContact implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private int userId;
    private String nickname;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
