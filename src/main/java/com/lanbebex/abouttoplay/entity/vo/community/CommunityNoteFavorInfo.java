/*
 * Holds one entry of a note's favor list: the user id, nickname and avatar of whoever favored it,
 * and the favor time. The time is kept as a string with no parsing or format check, and the class
 * has plain get/set pairs only.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;

public class CommunityNoteFavorInfo implements Serializable {
    private int userId;
    private String nickname;
    private String favorTime;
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

    public String getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(String favorTime) {
        this.favorTime = favorTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
