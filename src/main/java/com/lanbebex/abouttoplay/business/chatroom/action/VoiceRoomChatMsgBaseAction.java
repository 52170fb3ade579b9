package com.lanbebex.abouttoplay.business.chatroom.action;

/**
 * The string slots of a frame that the client sends to the voice-room socket; each subclass packs
 * the slots it uses, in order, with its own message id.
 */
public class VoiceRoomChatMsgBaseAction {
    protected String data0;
    protected String data1;
    protected String data2;
    protected String data3;
    protected String data4;
    protected String data5;
    protected String data6;
    protected String data7;

    public VoiceRoomChatMsgBaseAction() {
    }

    public VoiceRoomChatMsgBaseAction(String data0, String data1, String data2, String data3, String data4,
                                      String data5) {
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }

    public VoiceRoomChatMsgBaseAction(String data0, String data1, String data2, String data3, String data4,
                                      String data5, String data6, String data7) {
        this(data0, data1, data2, data3, data4, data5);
        this.data6 = data6;
        this.data7 = data7;
    }

    @Override
    public String toString() {
        return "{data0=" + data0 + ", data1=" + data1 + ", data2=" + data2 + ", data3=" + data3 + ", data4=" + data4
                + ", data5=" + data5 + ", data6=" + data6 + ", data7=" + data7 + "}";
    }
}
