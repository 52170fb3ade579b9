/*
 * Builds one request frame: the byte-string parameters go into a ProtoMsgAvgEntity, and the
 * serialized message is prefixed with an 8-byte big-endian header holding version, message code
 * and body length.
 */
package com.lanbebex.abouttoplay.business.chatroom;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 语音房消息打包器
 *
 */
public class VoiceRoomMsgPacker {

    /**
     * 参数
     */
    private List<ByteString> paramsList;
    /**
     * 消息码
     */
    private short msgCode;

    /**
     * 构造方法
     *
     * @param params  参数
     * @param msgCode 指令码
     */
    public VoiceRoomMsgPacker(List<ByteString> params, short msgCode) {
        this.paramsList = params;
        this.msgCode = msgCode;
    }


    /**
     * 打包 Protobuf 请求消息
     *
     * @return 字节数据
     */
    public byte[] packProtoMessage() {

        ProtoMsgAvg.ProtoMsgAvgEntity mProtoMsgAvgEntity = ProtoMsgAvg.ProtoMsgAvgEntity
                .newBuilder()
                .addAllStrs(paramsList)
                .build();

        byte[] contentBytes = mProtoMsgAvgEntity.toByteArray();

        short version = 0;
        int contentLength = contentBytes.length;
        // The header is 2 + 2 + 4 = 8 bytes. For example, a 10-byte body gives an 18-byte array
        // whose length field reads 10.
        ByteBuffer buffer = ByteBuffer.allocate(8 + contentBytes.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(version);
        buffer.putShort(msgCode);
        buffer.putInt(contentLength);
        buffer.put(contentBytes);

        // allocate() backs the buffer with an array of exactly this size, so array() returns the
        // whole frame.
        return buffer.array();
    }
}
