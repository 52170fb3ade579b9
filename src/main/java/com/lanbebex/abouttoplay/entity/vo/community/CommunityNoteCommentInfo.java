/*
 * Holds one comment on a community note, together with its replies, the commenter's display data
 * and a favor state. It is plain fields with get/set pairs. No setter checks or derives anything,
 * so replyNum and favorNum are stored exactly as given and are not computed from replyDTOList or
 * any other field. This type and its reply element type both implement Serializable.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;
import java.util.List;

public class CommunityNoteCommentInfo implements Serializable {
    /**
     * Reply entries for this comment, null until set. Nothing keeps the size of this list equal to
     * replyNum.
     */
    private List<CommunityNoteCommentReplyInfo> replyDTOList;
    private int replyNum;
    private int commentId;
    private String avatar;
    private String nickname;
    private String commentTime;
    private String text;
    private int userId;
    /**
     * Favor state kept as text next to the numeric favorNum; updating one does not touch the
     * other.
     */
    private String favor;
    private int favorNum;

    public List<CommunityNoteCommentReplyInfo> getReplyDTOList() {
        return replyDTOList;
    }

    public void setReplyDTOList(List<CommunityNoteCommentReplyInfo> replyDTOList) {
        this.replyDTOList = replyDTOList;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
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

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }
}
