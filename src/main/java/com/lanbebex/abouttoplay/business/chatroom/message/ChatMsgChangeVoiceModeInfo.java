/*
 * Data holder for a voice mode change: channelId, a maiType string and operateId, stored as given
 * with no checks.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgChangeVoiceModeInfo extends ChatMsgInfoContext {

    /**
     * channelId
     */
    private int channelId;

    /**
     * maiType
     */
    private String maiType;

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

    public String getMaiType() {
        return maiType;
    }

    /**
     * Kept as a String, so any value is accepted; it reads null until set.
     */
    public void setMaiType(String maiType) {
        this.maiType = maiType;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }
}
