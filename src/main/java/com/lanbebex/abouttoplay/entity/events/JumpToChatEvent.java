/*
 * Stores the given statusCode string as MessageEvent's message; stateCode and state stay at their
 * defaults.
 */
package com.lanbebex.abouttoplay.entity.events;

public class JumpToChatEvent extends MessageEvent {
    public JumpToChatEvent(String statusCode) {
        super(statusCode);
    }
}
