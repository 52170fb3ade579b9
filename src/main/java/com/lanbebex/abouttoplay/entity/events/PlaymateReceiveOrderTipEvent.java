package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;

public class PlaymateReceiveOrderTipEvent {

    private OrderMessageVo.OrderMessage customMessage;

    public PlaymateReceiveOrderTipEvent(OrderMessageVo.OrderMessage customMessage) {
        this.customMessage = customMessage;
    }

    /**
     * The getter name differs from the field customMessage, but both refer to the same object.
     */
    public OrderMessageVo.OrderMessage getOrderMessage() {
        return customMessage;
    }
}
