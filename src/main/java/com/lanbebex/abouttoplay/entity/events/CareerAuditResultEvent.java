/*
 * Passes its statusCode argument to MessageEvent as the message string, not as stateCode.
 */
package com.lanbebex.abouttoplay.entity.events;

public class CareerAuditResultEvent extends MessageEvent {
    public CareerAuditResultEvent(String statusCode) {
        super(statusCode);
    }
}
