package com.lanbebex.abouttoplay.business.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 旁白
 */
public class NarratorAttachment extends CustomAttachment {

    private String content;//旁白内容

    public String getContent() {
        return content;
    }

    public NarratorAttachment() {
        this("");
    }

    public NarratorAttachment(String content) {
        super(CustomAttachmentType.NARRATOR);
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        return data;
    }
}
