/*
 * MessageEvent subclass that forwards its single boolean to the parent constructor.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ReloadCareerListEvent extends MessageEvent {

    public ReloadCareerListEvent(boolean isToJoinIn) {
        super(isToJoinIn);
    }
}
