/*
 * Wraps a VoiceRoomDispatchMatchOrderInfo given to the constructor; getOrderInfo returns that same
 * reference, and nothing can replace it after construction.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.chatroom.VoiceRoomDispatchMatchOrderInfo;

public class VoiceRoomDispatchOrderEvent {

    private VoiceRoomDispatchMatchOrderInfo orderInfo;

    public VoiceRoomDispatchOrderEvent(VoiceRoomDispatchMatchOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public VoiceRoomDispatchMatchOrderInfo getOrderInfo() {
        return orderInfo;
    }
}
