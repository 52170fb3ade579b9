/*
 * Data holder for a link-mic event: position, userId, channelId, ownerChannelId and operateId.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgLinkMicInfo extends ChatMsgInfoContext {
    /**
     * position
     */
    private int position;

    /**
     * userId
     */
    private int userId;

    /**
     * channelId
     */
    private int channelId;

    /**
     * ownerChannelId
     */
    private int ownerChannelId;

    /**
     * operateId
     */
    private Integer operateId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Unlike the int fields, operateId is an Integer, so it reads null until set, and unboxing it
     * into an int then throws NullPointerException.
     */
    public Integer getOperateId() {
        return operateId;
    }

    public void setOperateId(Integer operateId) {
        this.operateId = operateId;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    /**
     * A plain int with no range check; it reads 0 when never set.
     */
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
}
