/*
 * Data holder for an identity change: six int ids and a list of AuthPermission entries. It extends
 * the Serializable ChatMsgInfoContext, so all of these values travel with it when it is
 * serialized.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomAuthPermissions;

import java.util.List;

public class ChatMsgChangeIdentityInfo extends ChatMsgInfoContext {

    /**
     * "channelId", "currentChannelId", "identityId", "operateId", "ownerChannelId", "userId"
     */

    private int channelId;
    /**
     * Stored independently of channelId; this class never compares the two or derives one from the
     * other.
     */
    private int currentChannelId;
    private int identityId;
    private int operateId;
    private int ownerChannelId;
    private int userId;

    /**
     * Null until setAuths runs. The setter stores the caller's list reference, and serializing
     * this object requires the list and its entries to be Serializable.
     */
    private List<VoiceRoomAuthPermissions.AuthPermission> auths;


    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getCurrentChannelId() {
        return currentChannelId;
    }

    public void setCurrentChannelId(int currentChannelId) {
        this.currentChannelId = currentChannelId;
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
