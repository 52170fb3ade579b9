/*
 * Pairs a CommunityNoteCommentInfo with a CommunityNoteCommentReplyInfo so both can be passed as
 * one value. The constructor stores both references as given, so either may be null, and the
 * setters can replace them later.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

public class CommunitySendDataInfo {

    private CommunityNoteCommentInfo commentInfo;
    private CommunityNoteCommentReplyInfo commentReplyInfo;

    public CommunitySendDataInfo(CommunityNoteCommentInfo commentInfo, CommunityNoteCommentReplyInfo commentReplyInfo) {
        this.commentInfo = commentInfo;
        this.commentReplyInfo = commentReplyInfo;
    }

    public CommunityNoteCommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommunityNoteCommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public CommunityNoteCommentReplyInfo getCommentReplyInfo() {
        return commentReplyInfo;
    }

    public void setCommentReplyInfo(CommunityNoteCommentReplyInfo commentReplyInfo) {
        this.commentReplyInfo = commentReplyInfo;
    }
}
