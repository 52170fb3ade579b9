package com.lanbebex.abouttoplay.voiceroom;

import com.google.protobuf.ByteString;
import com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgPacker;
import com.lanbebex.abouttoplay.constants.ApiConstants;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Another user's phone in the room: a bare voice-room socket that logs in (101) and listens. */
final class Peer extends WebSocketClient {

    Peer() {
        // the chat socket listens one port above the HTTP server (config/queryServiceLists)
        super(URI.create("ws://localhost:" + (URI.create(ApiConstants.SERVER).getPort() + 1) + "/chat"));
    }

    /** Seeded user uid enters the channel, as the app's login frame does. */
    static Peer enter(int channel, int uid) {
        Peer p = new Peer();
        try {
            if (!p.connectBlocking()) throw new IllegalStateException("peer socket");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        List<ByteString> l = new ArrayList<>();
        for (String s : new String[]{"" + channel, "" + channel, "" + uid, "u" + uid, "" + channel, "1"})
            l.add(ByteString.copyFrom(s, StandardCharsets.UTF_8));
        p.send(new VoiceRoomMsgPacker(l, (short) 101).packProtoMessage());
        return p;
    }

    /** Says a line in the room's chat, as the app's chat frame (102) does. */
    void say(int channel, int uid, String text) {
        List<ByteString> l = new ArrayList<>();
        for (String s : new String[]{"" + channel, "" + channel, "" + uid, "" + channel, "1", "0", text, "common"})
            l.add(ByteString.copyFrom(s, StandardCharsets.UTF_8));
        send(new VoiceRoomMsgPacker(l, (short) 102).packProtoMessage());
    }

    @Override
    public void onOpen(ServerHandshake h) {
    }

    @Override
    public void onMessage(String message) {
    }

    /** The room notices (eventCode and context, as JSON) this phone has heard. */
    final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void onMessage(java.nio.ByteBuffer bytes) {
        com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomMsg m = com.lanbebex.abouttoplay.business.chatroom.VoiceRoomMsgUnpacker.unPack(bytes);
        if (m != null && m.getMsgText() != null) heard.add(m.getMsgText());
    }

    boolean heard(String text) {
        return heard.stream().anyMatch(h -> h.contains(text));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
