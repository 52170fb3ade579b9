/*
 * Holds a voice-mode update message: a VoiceRoomVoiceMode value plus operator and owner ids and a
 * config type, added to ChatMsgInfoContext, with only getters and setters.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomVoiceMode;

public class ChatMsgUpdateChannelVoiceModeInfo  extends ChatMsgInfoContext {

    /**
     * Holds a VoiceRoomVoiceMode under the name maiPosition. Its accessors keep that name, so bean
     * introspection sees the property as maiPosition.
     */
    private VoiceRoomVoiceMode maiPosition;
    private int operateId;
    private int ownerChannelId;
    /**
     * Stored as given, 0 when never set. No range or allowed-value check happens here.
     */
    private int configType;

    public VoiceRoomVoiceMode getMaiPosition() {
        return maiPosition;
    }

    public void setMaiPosition(VoiceRoomVoiceMode maiPosition) {
        this.maiPosition = maiPosition;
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

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }
}
