/*
 * Wraps one GrabOrderStatusVo passed to the constructor; getGrabOrderStatus returns that same
 * reference, and no setter exists to replace it.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.career.GrabOrderStatusVo;

public class TotalOrderOnOffSettingEvent {

    private GrabOrderStatusVo grabOrderStatus;

    public TotalOrderOnOffSettingEvent(GrabOrderStatusVo grabOrderStatus) {
        this.grabOrderStatus = grabOrderStatus;
    }

    public GrabOrderStatusVo getGrabOrderStatus() {
        return grabOrderStatus;
    }
}
