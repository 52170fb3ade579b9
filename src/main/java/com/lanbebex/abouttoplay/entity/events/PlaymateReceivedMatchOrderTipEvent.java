/*
 * Holds one DispatchMatchOrderInfo supplied at construction; getOrderInfo returns that reference
 * unchanged, and nothing can replace it afterwards.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.career.DispatchMatchOrderInfo;

public class PlaymateReceivedMatchOrderTipEvent {

    private DispatchMatchOrderInfo orderInfo;

    public PlaymateReceivedMatchOrderTipEvent(DispatchMatchOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public DispatchMatchOrderInfo getOrderInfo() {
        return orderInfo;
    }
}
