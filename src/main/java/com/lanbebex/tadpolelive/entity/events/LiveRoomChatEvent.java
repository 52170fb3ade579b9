/*
 * Carries one message String, which is null until setMessage is called.
 */
package com.lanbebex.tadpolelive.entity.events;

public class LiveRoomChatEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
