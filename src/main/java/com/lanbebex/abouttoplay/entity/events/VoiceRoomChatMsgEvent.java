/*
 * Carries a single eventCode string, fixed at construction and not checked for null or emptiness.
 */
package com.lanbebex.abouttoplay.entity.events;

public class VoiceRoomChatMsgEvent {

    private String eventCode;

    public VoiceRoomChatMsgEvent(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }
}
