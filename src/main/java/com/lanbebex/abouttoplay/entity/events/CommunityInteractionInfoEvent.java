/*
 * Wraps one NIM IMMessage, set in the constructor and returned unchanged by getMessage().
 */
package com.lanbebex.abouttoplay.entity.events;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class CommunityInteractionInfoEvent {
    private IMMessage message;

    public CommunityInteractionInfoEvent(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
