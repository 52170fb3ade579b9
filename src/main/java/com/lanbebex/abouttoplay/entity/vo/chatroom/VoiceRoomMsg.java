/*
 * Wraps one chat-room message row for a multi-type list adapter: a type code, type and event
 * strings, up to three text parts and an optional ChatMsgInfo. The adapter asks getItemType for
 * the row layout. That layout is resolved through VoiceChatRoomPresenter.getMsgLayoutType on the
 * first call and then cached in layoutId.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanbebex.abouttoplay.business.chatroom.message.ChatMsgInfo;
import com.lanbebex.abouttoplay.mvp.presenter.VoiceChatRoomPresenter;

import java.io.Serializable;

public class VoiceRoomMsg implements MultiItemEntity, Serializable {
    /**
     * 消息内容文本
     */
    private String msgText;
    /**
     * 消息内容头部文本
     */
    private String msgHeadText;
    /**
     * 消息内容二段文本
     */
    private String msgSecondText;
    /**
     * 消息类型编码
     */
    private int msgCode;
    /**
     * 消息类型
     */
    private String type;
    /**
     * 消息事件编码
     */
    private String eventCode;

    private ChatMsgInfo msgInfo;

    public ChatMsgInfo getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(ChatMsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    /**
     * -1 marks the layout as not yet resolved. If the resolver itself returned -1, the value would
     * be computed again on every call.
     */
    private int layoutId = -1;

    /**
     * Only msgCode is set here; the texts, type, event code and msgInfo stay null until their
     * setters run.
     */
    public VoiceRoomMsg(int msgCode) {
        this.msgCode = msgCode;
    }

    public VoiceRoomMsg(int msgCode, String type, String msg) {
        this.msgCode = msgCode;
        this.type = type;
        this.msgText = msg;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgHeadText() {
        return msgHeadText;
    }

    public void setMsgHeadText(String msgHeadText) {
        this.msgHeadText = msgHeadText;
    }

    public String getMsgSecondText() {
        return msgSecondText;
    }

    public void setMsgSecondText(String msgSecondText) {
        this.msgSecondText = msgSecondText;
    }

    // 布局类型只计算一次并缓存
    @Override
    public int getItemType() {
        // The layout is fixed on the first call, so setting msgCode, type or the texts afterwards
        // does not change the row type.
        if (layoutId == -1) {
            layoutId = VoiceChatRoomPresenter.getMsgLayoutType(this);
        }
        return layoutId;
    }
}
