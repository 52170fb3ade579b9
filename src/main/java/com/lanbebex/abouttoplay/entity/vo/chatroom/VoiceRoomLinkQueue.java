/*
 * Serializable pair of an int user id and an int position, both 0 until set, with no range check
 * on position.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomLinkQueue implements Serializable {
    private int userId;
    private int position;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
