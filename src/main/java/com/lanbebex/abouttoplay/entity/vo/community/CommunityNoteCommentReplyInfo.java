/*
 * Holds one reply under a comment: the replier's id, nickname and avatar, the reply text and time,
 * and the target it answers, given by targetId, targetNickname and targetType. All values are
 * plain fields with no checks or derived values.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;

public class CommunityNoteCommentReplyInfo implements Serializable {
    /**
     * Has a getter but no setter, so Java code using this class cannot assign it, and a new
     * instance reads 0.
     */
    private int replyId;
    private String nickname;
    private String targetNickname;
    private String text;
    private int userId;
    private int targetId;
    private String replyTime;
    private String avatar;
    /**
     * Kept as free text; nothing here restricts its values or ties it to targetId.
     */
    private String targetType;

    public int getReplyId() {
        return replyId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTargetNickname() {
        return targetNickname;
    }

    public void setTargetNickname(String targetNickname) {
        this.targetNickname = targetNickname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
