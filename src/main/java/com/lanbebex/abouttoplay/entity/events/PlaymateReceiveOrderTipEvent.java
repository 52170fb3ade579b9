/*
 * Wraps a single OrderMessageVo.OrderMessage nested-type value, set once in the constructor and
 * exposed through a getter with no matching setter.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.OrderMessageVo;

public class PlaymateReceiveOrderTipEvent {

    private OrderMessageVo.OrderMessage orderMessage;

    public PlaymateReceiveOrderTipEvent(OrderMessageVo.OrderMessage orderMessage) {
        this.orderMessage = orderMessage;
    }

    public OrderMessageVo.OrderMessage getOrderMessage() {
        return orderMessage;
    }
}
