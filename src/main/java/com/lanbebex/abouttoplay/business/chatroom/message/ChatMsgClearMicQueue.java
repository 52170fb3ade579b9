package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgClearMicQueue extends ChatMsgInfoContext {
    private int channelId;
    private int operateId;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
