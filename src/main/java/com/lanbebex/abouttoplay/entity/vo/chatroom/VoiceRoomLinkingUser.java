/*
 * Mutable serializable holder of one linked user: position, user id, two flags, nickname, avatar
 * and channel id, each with a plain getter and setter.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomLinkingUser implements Serializable {
    /**
     * An int with no range check; an unset position reads 0, the same as one set to 0.
     */
    private int position;
    private int userId;
    /**
     * voteChecked and checked are separate flags, both false until set; setting one leaves the
     * other unchanged.
     */
    private boolean voteChecked;
    private boolean checked;
    private String nickname;
    private String avatar;
    private int channelId;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isVoteChecked() {
        return voteChecked;
    }

    public void setVoteChecked(boolean voteChecked) {
        this.voteChecked = voteChecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
