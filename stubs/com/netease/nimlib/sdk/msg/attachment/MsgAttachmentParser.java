// Stand-in for the NIM SDK's custom attachment parser: the in-memory server hands the addressee an attachment
// rebuilt by it from the sender's toJson.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String json);
}
