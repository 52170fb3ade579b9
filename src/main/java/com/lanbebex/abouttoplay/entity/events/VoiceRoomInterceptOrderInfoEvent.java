/*
 * Holds one int dispatchId from the constructor, readable through getDispatchId and not changeable
 * afterwards.
 */
package com.lanbebex.abouttoplay.entity.events;

public class VoiceRoomInterceptOrderInfoEvent {

    private int dispatchId;

    public VoiceRoomInterceptOrderInfoEvent(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getDispatchId() {
        return dispatchId;
    }
}
