/*
 * Carries the details of one protect opening: a user's avatar URL, nickname and int level, and an
 * anchor's name and avatar.
 */
package com.lanbebex.tadpolelive.entity.events;

public class OpenProtectEvent {

    /**
     * avatarUrl and nickname describe one user, while anchorName and anchorAvatar describe the
     * anchor; the fields are not linked, so each pair must be filled in separately.
     */
    private String avatarUrl;
    private int level;
    private String nickname;
    private String anchorName;
    private String anchorAvatar;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }
}
