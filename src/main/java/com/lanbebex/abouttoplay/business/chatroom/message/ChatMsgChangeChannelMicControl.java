/*
 * Holds a channelId and operateId pair for a mic control change message; both read 0 until set.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgChangeChannelMicControl extends ChatMsgInfoContext {

    /**
     * channelId
     */
    private int channelId;

    /**
     * operateId
     */
    private int operateId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }
}
