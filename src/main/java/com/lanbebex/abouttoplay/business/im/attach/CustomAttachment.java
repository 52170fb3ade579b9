/*
 * Base for custom message attachments. The subclass constructor fixes type, fromJson passes
 * non-null data to parseData, and toJson wraps packData's result together with the type through
 * CustomAttachParser.packData.
 */
package com.lanbebex.abouttoplay.business.im.attach;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息
 *
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    public int getType() {
        return type;
    }

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * 解析附件通用方法
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * 打包附件数据通用方法
     */
    @Override
    public String toJson(boolean send) {
        // The send flag is ignored. A null from packData produces an envelope that holds only the
        // type.
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * 解析附件数据，子类复写
     *
     * @param data
     */
    protected abstract void parseData(JSONObject data);

    /**
     * 打包附件数据，子类复写
     *
     * @return
     */
    protected abstract JSONObject packData();

}
