/*
 * Mutable serializable holder of one community interaction: post, comment and reply ids, from and
 * to user ids, type and event-code strings, sender display fields, text fields, an unread count
 * and an IMMessage object from the imported messaging SDK. Each accessor reads or writes one field
 * directly with no checks.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.Serializable;

public class CommunityInteractionInfo implements Serializable {
    private int postId;
    private String type;
    private int fromUserId;
    private int commentId;
    private int replyId;
    private String nickName;
    /**
     * Holds the message object by reference, null until set; the field is not transient, so Java
     * serialization of this holder also needs the stored message's runtime class to be
     * serializable.
     */
    private IMMessage message;
    /**
     * viewContent and content are separate strings; setting one leaves the other as it was.
     */
    private String viewContent;
    private String content;
    /**
     * Kept as a string exactly as set; nothing here parses it.
     */
    private String date;
    private String avatar;
    /**
     * An int count stored as set; this holder neither increments nor resets it.
     */
    private int unreadNumber;
    private int toUserId;
    private String eventCode;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public String getViewContent() {
        return viewContent;
    }

    public void setViewContent(String viewContent) {
        this.viewContent = viewContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
}
