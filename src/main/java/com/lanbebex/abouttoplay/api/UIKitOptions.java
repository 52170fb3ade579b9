package com.lanbebex.abouttoplay.api;

import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * 聊天组件属性: 输入长度与语音录制的设置
 */
public class UIKitOptions {

    /**
     * 文本输入的最大长度 (按 StringUtil.counterChars 计)
     */
    public int maxInputTextLength = 5000;

    /**
     * 语音录制格式
     */
    public RecordType audioRecordType = RecordType.AAC;

    /**
     * 语音录制最长时间, 秒
     */
    public int audioRecordMaxTime = 60;

    /**
     * 录音振幅的最大值, 用于换算音量等级
     */
    public int audioRecordMaxAmplitude = 32767;

    /** Messages loaded per page. */
    public int messageCountLoadOnce = 20;

    /** How long after sending a message can still be revoked, in ms. */
    public long messageBackMaxTime = 2 * 60 * 1000;

    /** A time line shows between messages further apart than this, in ms. */
    public long displayMsgTimeWithInterval = 5 * 60 * 1000;
}
