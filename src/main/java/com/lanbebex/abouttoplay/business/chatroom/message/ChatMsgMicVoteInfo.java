/*
 * Data holder for a vote event: name, id, close time, owner channel id and a status string, all
 * stored as given.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgMicVoteInfo extends ChatMsgInfoContext {

    /**
     * voteName
     */
    private String voteName;

    /**
     * voteId
     */
    private int voteId;

    /**
     * closeTime
     */
    private int closeTime;

    /**
     * ownerChannelId
     */
    private int ownerChannelId;

    /**
     * voteStatus
     */
    private String voteStatus;

    public String getVoteName() {
        return voteName;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    /**
     * Stored as passed; this class applies no unit or range rule to the value.
     */
    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public int getVoteId() {
        return voteId;
    }

    /**
     * A free String; unlike the int fields, which start at 0, it reads null until set.
     */
    public void setVoteStatus(String voteStatus) {
        this.voteStatus = voteStatus;
    }

    public String getVoteStatus() {
        return voteStatus;
    }
}
