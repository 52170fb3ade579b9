/*
 * A MessageEvent carrying a list of YWServingUser items; getYwServingUserVoList returns the very
 * list passed in, so later changes to that list show through the event.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.message.YWServingUser;

import java.util.List;

public class ServingOrderUsersDataEvent extends MessageEvent {

    private List<YWServingUser> ywServingUserVoList;

    public ServingOrderUsersDataEvent(List<YWServingUser> ywServingUserVoList) {
        this.ywServingUserVoList = ywServingUserVoList;
    }

    public List<YWServingUser> getYwServingUserVoList() {
        return ywServingUserVoList;
    }
}
