/*
 * Wraps the Java-WebSocket client so that connection events go to one listener, which can be
 * replaced at any time. The open, binary message, close, error, reconnect and reconnect-failed
 * callbacks each forward their arguments to that listener when one is set, and do nothing
 * otherwise. Text frames are not forwarded.
 */
package com.lanbebex.abouttoplay.business.chatroom;

import com.lanbebex.abouttoplay.entity.listeners.WebSocketListener;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 自定义的 webSocket 客户端类
 *
 */
public class CustomWebSocketClient extends WebSocketClient implements com.lanbebex.abouttoplay.entity.listeners.WebSocketListener {

    /**
     * 监听器
     */
    private com.lanbebex.abouttoplay.entity.listeners.WebSocketListener listener;

    /**
     * 构造方法
     * @param serverUri 服务器路径
     * @param listener 监听器
     */
    public CustomWebSocketClient(URI serverUri, com.lanbebex.abouttoplay.entity.listeners.WebSocketListener listener) {
        // Uses the RFC 6455 draft with no extra handshake headers and a 5000 ms connect timeout.
        super(serverUri, new Draft_6455(), null, 5000);

        // A value of 0 turns off the library's ping/pong lost-connection check, so the client does
        // not close an idle socket by itself.
        setConnectionLostTimeout(0);

        this.listener = listener;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        // Without this check, an event that arrives before a listener is set, or after it is
        // cleared, would throw NullPointerException. With it, the event is discarded.
        if (null != listener) {
            listener.onOpen(handshakeData);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        if (null != listener) {
            listener.onMessage(bytes);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (null != listener) {
            listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(final Exception ex) {
        if (null != listener) {
            listener.onError(ex);
        }
    }

    @Override
    public void onReconnect(Object errorOrReasonObj) {
        if (null != listener) {
            listener.onReconnect(errorOrReasonObj);
        }
    }

    @Override
    public void onReconnectFailed() {
        if (null != listener) {
            listener.onReconnectFailed();
        }
    }

    /**
     * Passing null here stops all forwarding.
     */
    public void setListener(com.lanbebex.abouttoplay.entity.listeners.WebSocketListener listener) {
        this.listener = listener;
    }
}
