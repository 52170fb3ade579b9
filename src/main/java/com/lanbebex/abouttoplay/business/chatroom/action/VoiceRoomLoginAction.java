/*
 * Builds the login frame by encoding six fields as UTF-8 and packing them in field order under
 * message id 101 with VoiceRoomMsgPacker. The constructor takes five strings and passes the fixed
 * client-type JSON to the base class as the sixth argument.
 */
package com.lanbebex.abouttoplay.business.chatroom.action;

import com.google.protobuf.ByteString;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgPacker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class VoiceRoomLoginAction extends VoiceRoomChatMsgBaseAction implements ByteableMessage {

    public VoiceRoomLoginAction(String data0, String data1,String data3, String data4, String data5) {
        super(data0, data1, data3, data4, data5, clientType);
    }

    /**
     * Static so it can be used in the super call, which runs before any instance field is set.
     */
    private static final String clientType = "{\"type\":3}";    // 客户端类型
    @Override
    public byte[] convertToProtoBytes() {
        List<ByteString> aStrings=new ArrayList<ByteString>();
        // List order is the wire order. A null field throws NullPointerException, which is not
        // caught here; UTF-8 is required on every Java platform, so the null return is not
        // expected to run.
        try {
            aStrings.add(ByteString.copyFrom(data0.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data1.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data2.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data3.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data4.getBytes("UTF-8")));
            aStrings.add(ByteString.copyFrom(data5.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        VoiceRoomMsgPacker packer=new VoiceRoomMsgPacker(aStrings,(short)101);
        return packer.packProtoMessage();
    }

    @Override
    public String toString() {
        return "VoiceRoomLoginAction" + super.toString();
    }
}
