/*
 * Data holder for a channel configuration change: the list of changed config items plus
 * configType, channelId, operateId and ownerChannelId.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomChannelConfigItemInfo;

import java.util.List;

public class ChatMsgChangeChannelConfigInfo extends ChatMsgInfoContext {


    /**
     * Null until set; the setter keeps the caller's list reference, so the caller's later changes
     * to that list show through the getter.
     */
    private List<VoiceRoomChannelConfigItemInfo> channelExtendList;

    /**
     * configType
     */
    private int configType;

    /**
     * channelId
     */
    private int channelId;

    /**
     * operateId
     */
    private int operateId;


    /**
     * ownerChannelId
     */
    private int ownerChannelId;

    public List<VoiceRoomChannelConfigItemInfo> getChannelExtendList() {
        return channelExtendList;
    }

    /**
     * Serializing this object also serializes the list, so both the list implementation and its
     * elements must be Serializable.
     */
    public void setChannelExtendList(List<VoiceRoomChannelConfigItemInfo> channelExtendList) {
        this.channelExtendList = channelExtendList;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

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

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }
}
