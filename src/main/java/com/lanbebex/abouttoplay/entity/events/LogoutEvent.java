/*
 * Subclass of MessageEvent with no additions, so message, stateCode and state stay null, 0 and
 * false.
 */
package com.lanbebex.abouttoplay.entity.events;

public class LogoutEvent extends MessageEvent {
}
