/*
 * Data holder for an authority change event: userId, authId, channelId, ownerChannelId, a status
 * string and operateId.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgAuthChangeInfo extends ChatMsgInfoContext {

    /**
     * userId
     */
    private int userId;
    /**
     * authId
     */
    private int authId;
    /**
     * channelId
     */
    private int channelId;

    /**
     * ownerChannelId
     */
    private int ownerChannelId;


    /**
     * status
     */
    private String status;

    /**
     * operateId
     */
    private int operateId;

    /**
     * Getters return exactly what was last set; the int fields read 0 and status reads null before
     * any setter runs.
     */
    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stored as given, with no trimming or null check.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }
}
