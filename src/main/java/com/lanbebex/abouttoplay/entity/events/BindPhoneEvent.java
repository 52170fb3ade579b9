/*
 * Holds no fields, so an instance conveys nothing beyond its class.
 */
package com.lanbebex.abouttoplay.entity.events;

public class BindPhoneEvent {
    public BindPhoneEvent() {
    }
}
