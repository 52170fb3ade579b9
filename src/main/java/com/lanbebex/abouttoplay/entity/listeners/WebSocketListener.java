/*
 * Callback contract for a WebSocket connection's open, binary message, close and error events,
 * plus reconnect attempts and a final reconnect failure.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import java.nio.ByteBuffer;

import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketListener {
    void onOpen(ServerHandshake serverHandshake);

    void onMessage(ByteBuffer bytes);

    void onClose(int i, String s, boolean b);

    void onError(Exception e);

    void onReconnect(Object request);

    void onReconnectFailed();
}
