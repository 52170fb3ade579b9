/*
 * Base for recent-contact entries built locally rather than from a real message. It satisfies the
 * NIM RecentContact interface with fixed answers for everything message-related, and stores only a
 * contact id, a sender nickname and an extension map. No constructor takes the id or nickname, so
 * callers must set them through the setters.
 */
package com.lanbebex.abouttoplay.entity.vo.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

public abstract class AbstractRecentContact implements RecentContact{

    private String contactId;
    private Map<String, Object> extension;
    private String fromNickName;

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return contactId;
    }

    @Override
    public String getFromNick() {
        return fromNickName;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.System;
    }

    @Override
    public long getTag() {
        return 0;
    }

    /**
     * Tag changes are discarded; getTag keeps returning 0.
     */
    @Override
    public void setTag(long tag) {

    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.text;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return MsgStatusEnum.read;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    /**
     * Status changes are discarded, so getMsgStatus still reports read.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {

    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }
}
