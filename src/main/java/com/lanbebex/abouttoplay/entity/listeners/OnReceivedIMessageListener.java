package com.lanbebex.abouttoplay.entity.listeners;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Receives the IM messages of one session, or of every session when made without a session id.
 */
public abstract class OnReceivedIMessageListener {

    private String sessionId;

    public OnReceivedIMessageListener() {
    }

    public OnReceivedIMessageListener(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public abstract void notifyMessage(IMMessage message);
}
