/*
 * Attachment of type CUSTOM that reads nothing and packs null, so its JSON holds only the type;
 * the parser has no case that creates it.
 */
package com.lanbebex.abouttoplay.business.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义通知消息
 *
 */
public class CustomSystemMessageAttachment extends CustomAttachment {

    public CustomSystemMessageAttachment() {
        super(CustomAttachmentType.CUSTOM);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {

        return null;
    }
}
