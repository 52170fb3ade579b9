/*
 * A MessageEvent that wraps one ServingOrderSessionVo, set at construction with no setter, so the
 * reference cannot be swapped later.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.ServingOrderSessionVo;

public class OrderReceiveConfirmEvent extends MessageEvent {

    private ServingOrderSessionVo orderSessionVo;

    public OrderReceiveConfirmEvent(ServingOrderSessionVo orderSessionVo) {
        this.orderSessionVo = orderSessionVo;
    }

    public ServingOrderSessionVo getOrderSessionVo() {
        return orderSessionVo;
    }
}
