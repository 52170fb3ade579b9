/*
 * Wraps one OfficeNotifyVo.OfficeNotify set at construction. The inherited MessageEvent fields
 * stay at their defaults because the no-argument super constructor runs.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.OfficeNotifyVo;

public class CareerLevelUpEvent extends MessageEvent {
    private OfficeNotifyVo.OfficeNotify officeNotify;

    public CareerLevelUpEvent(OfficeNotifyVo.OfficeNotify officeNotify) {
        this.officeNotify = officeNotify;
    }

    public OfficeNotifyVo.OfficeNotify getOfficeNotify() {
        return officeNotify;
    }
}
