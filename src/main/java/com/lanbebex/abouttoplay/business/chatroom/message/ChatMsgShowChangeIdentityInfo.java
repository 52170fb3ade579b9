/*
 * Holds an identity-change message for a user: channel, identity, operator, owner and user ids
 * plus a list of AuthPermission entries, added to ChatMsgInfoContext, with only getters and
 * setters.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomAuthPermissions;

import java.util.List;

public class ChatMsgShowChangeIdentityInfo extends ChatMsgInfoContext {

    private int channelId;
    private int identityId;
    private int operateId;
    private int ownerChannelId;
    private int userId;
    /**
     * setAuths stores the caller's list reference as is, and getAuths returns that same reference.
     * Changes the caller makes to the list after setting it show up in this message, and a null
     * list stays null.
     */
    private List<VoiceRoomAuthPermissions.AuthPermission> auths;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getIdentityId() {
        return identityId;
    }

    public void setIdentityId(int identityId) {
        this.identityId = identityId;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<VoiceRoomAuthPermissions.AuthPermission> getAuths() {
        return auths;
    }

    public void setAuths(List<VoiceRoomAuthPermissions.AuthPermission> auths) {
        this.auths = auths;
    }
}
