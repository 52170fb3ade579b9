/*
 * Builds the heartbeat frame: an empty string list packed by VoiceRoomMsgPacker under id 104, the
 * id the unpacker returns as a bare message.
 */
package com.lanbebex.abouttoplay.business.chatroom.action;

import com.google.protobuf.ByteString;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgPacker;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomHeartBeatAction extends VoiceRoomChatMsgBaseAction implements ByteableMessage {

    @Override
    public byte[] convertToProtoBytes() {
        List<ByteString> aStrings=new ArrayList<ByteString>();
        VoiceRoomMsgPacker packer=new VoiceRoomMsgPacker(aStrings,(short)104);
        return packer.packProtoMessage();
    }
}
