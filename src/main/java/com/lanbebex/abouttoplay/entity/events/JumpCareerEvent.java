/*
 * Forwards its string to MessageEvent as the message, optionally with a state flag; stateCode
 * stays 0.
 */
package com.lanbebex.abouttoplay.entity.events;

public class JumpCareerEvent extends MessageEvent {
    public JumpCareerEvent(String statusCode) {
        super(statusCode);
    }

    public JumpCareerEvent(String statusCode, boolean state) {
        super(statusCode, state);
    }
}
