/*
 * Contract for outgoing messages: each renders itself as the bytes to send.
 */
package com.lanbebex.abouttoplay.business.chatroom.action;

/**
 * 我发出的消息都要遵循这个接口
 */
public interface ByteableMessage {
     byte[] convertToProtoBytes();
}
