/*
 * Voice message attachment carrying a status code from the constants below and a text content.
 * Both are sent and read under "status" and "content".
 */
package com.lanbebex.abouttoplay.business.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 声音
 */
public class VoiceAttachment extends CustomAttachment {

    // 语音消息发送
    public static final int VOICE_MESSAGE_SEND  = 0;
    // 语音消息取消
    public static final int VOICE_MESSAGE_CANCEL = 1;
    // 语音消息接受
    public static final int VOICE_MESSAGE_ACCEPT = 2;
    // 语音消息拒绝
    public static final int VOICE_MESSAGE_REFUSED = 3;
    // 语音消息结束
    public static final int VOICE_MESSAGE_END = 4;

    private int status;//声音消息状态
    private String content;//消息内容

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    /**
     * Defaults to status 0 (VOICE_MESSAGE_SEND) with empty content.
     */
    public VoiceAttachment() {
        this(0, "");
    }

    public VoiceAttachment(int status, String content) {
        super(CustomAttachmentType.VOICE);
        this.status = status;
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing status reads as 0, which is VOICE_MESSAGE_SEND, and a missing content reads as
        // null; both replace the constructor defaults.
        this.status = data.getIntValue("status");
        this.content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("status", status);
        data.put("content", content);
        return data;
    }
}
