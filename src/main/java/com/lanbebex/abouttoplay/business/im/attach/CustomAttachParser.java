/*
 * Maps custom message JSON of the form {"type": n, "data": {...}} to attachment objects and back.
 * parse() picks the subclass from type and lets it read data. packData() builds the same envelope
 * for CustomAttachment.toJson.
 */
package com.lanbebex.abouttoplay.business.im.attach;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Types without a case, CUSTOM among them, leave attachment null, so parse returns
            // null for them.
            switch (type) {
                case CustomAttachmentType.VOICE:
                    attachment = new VoiceAttachment();
                    break;

                case CustomAttachmentType.NARRATOR:
                    attachment = new NarratorAttachment();
                    break;

                case CustomAttachmentType.GIFT:
                    attachment = new GiftAttachment();
                    break;

                case CustomAttachmentType.GUESS:
                    attachment = new GuessAttachment();
                    break;

                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }
        // Any exception, such as a missing type field or a non-numeric goodsId in gift data, is
        // caught above. The result is then null, or a partly filled attachment if fromJson failed
        // midway.
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
