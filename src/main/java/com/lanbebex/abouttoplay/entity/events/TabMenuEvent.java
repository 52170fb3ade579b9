/*
 * MessageEvent subtype forwarding a single visibility boolean to its parent constructor.
 */
package com.lanbebex.abouttoplay.entity.events;

public class TabMenuEvent extends MessageEvent {

    public TabMenuEvent(boolean isVisible) {
        super(isVisible);
    }
}
