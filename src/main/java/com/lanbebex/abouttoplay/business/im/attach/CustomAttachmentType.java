package com.lanbebex.abouttoplay.business.im.attach;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {

    /**
     * These are the "type" values. The parser builds attachments only for 1 to 4, so CUSTOM reads
     * back as null.
     */
    int VOICE = 1;  // 声音
    int NARRATOR = 2; //旁白
    int GIFT = 3; //送礼物
    int GUESS = 4;   //猜拳

    int CUSTOM = 100;

}
