package com.lanbebex.abouttoplay.business.chatroom.message;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomOnlineUserInfo;

public class ChatMsgCommonInfo extends ChatMsgInfoContext {
    private String content;
    private String from_uid;
    private boolean isNew;
    private String from_nickname;
    private VoiceRoomOnlineUserInfo from_json;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public VoiceRoomOnlineUserInfo getFrom_json() {
        return from_json;
    }

    public void setFrom_json(VoiceRoomOnlineUserInfo from_json) {
        this.from_json = from_json;
    }
}
