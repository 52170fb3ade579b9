/*
 * Builds a chat frame: eight strings are passed straight to the base class, then encoded as UTF-8
 * and packed in that order under message id 102.
 */
package com.lanbebex.abouttoplay.business.chatroom.action;

import com.google.protobuf.ByteString;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgPacker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class VoiceRoomNormalChatAction extends VoiceRoomChatMsgBaseAction implements ByteableMessage {

    public VoiceRoomNormalChatAction(String data0, String data1, String data2, String data3, String data4,
                                      String data5, String data6, String data7) {
        super(data0, data1, data2, data3, data4, data5, data6, data7);
    }

    @Override
    public byte[] convertToProtoBytes() {
        List<ByteString> aStrings=new ArrayList<>();
        // List order is the wire order, so the eight adds must stay in data0 to data7 sequence. A
        // null field throws NullPointerException out of this method, while an encoding failure
        // returns null.
        try {
            aStrings.add(ByteString.copyFrom(data0.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data1.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data2.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data3.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data4.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data5.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data6.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data7.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Id 102 separates chat from login (101) and heartbeat (104).
        VoiceRoomMsgPacker packer=new VoiceRoomMsgPacker(aStrings,(short)102);
        return packer.packProtoMessage();
    }
}
