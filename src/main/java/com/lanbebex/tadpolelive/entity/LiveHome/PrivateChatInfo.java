/*
 * Pairs a nickname with an int userId for one user, with no checks on either value.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class PrivateChatInfo {

    /**
     * Null until setNickname is called.
     */
    private String nickname;
    private int userId;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
