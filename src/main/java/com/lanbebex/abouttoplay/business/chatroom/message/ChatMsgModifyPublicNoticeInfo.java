package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgModifyPublicNoticeInfo extends ChatMsgInfoContext {
    private int operateId;

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }
}
