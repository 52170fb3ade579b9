package com.lanbebex.abouttoplay.business.chatroom.message;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomAuthPermissions;
import java.util.List;

public class ChatMsgChannelAllAuthPermissionsInfo extends ChatMsgInfoContext {
    private int userId;
    private List<VoiceRoomAuthPermissions> auths;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<VoiceRoomAuthPermissions> getAuths() {
        return auths;
    }

    public void setAuths(List<VoiceRoomAuthPermissions> auths) {
        this.auths = auths;
    }
}
