/*
 * Mutable serializable holder for a voice-room dispatch message: cover and name strings, a
 * condition record, int dispatch and channel ids, content text and a send-time string.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;

import java.io.Serializable;

public class VoiceRoomDispatchMatchOrderInfo implements Serializable {
    private String channelCover;
    private String channelName;
    /**
     * Typed as the local ConditionBean subclass, so setCondition accepts only that subclass; an
     * instance of the parent ConditionBean must first be rebuilt as this type.
     */
    private VoiceRoomDispatchMatchOrderInfo.ConditionBean condition;
    private int dispatchId;
    private int channelId;
    private String content;
    /**
     * Kept as a string exactly as set; nothing here parses it as a time.
     */
    private String sendTime;

    public String getChannelCover() {
        return channelCover;
    }

    public void setChannelCover(String channelCover) {
        this.channelCover = channelCover;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns the stored condition or null, not a copy, so edits made through it change this
     * object.
     */
    public VoiceRoomDispatchMatchOrderInfo.ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(VoiceRoomDispatchMatchOrderInfo.ConditionBean condition) {
        this.condition = condition;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /** The same condition record as the order-dispatch message carries. */
    public static class ConditionBean extends DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean {
    }
}
