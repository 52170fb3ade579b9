/*
 * Carries a comment id and a reply count. Both are set in the constructor and have no setters, so
 * the pair cannot change after creation.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ChangeCommentReplyNumberEvent extends MessageEvent {
    private int commentId;
    private int replyNumber;

    public ChangeCommentReplyNumberEvent(int commentId, int replyNumber) {
        this.commentId = commentId;
        this.replyNumber = replyNumber;
    }


    public int getCommentId() {
        return commentId;
    }

    public int getReplyNumber() {
        return replyNumber;
    }
}
