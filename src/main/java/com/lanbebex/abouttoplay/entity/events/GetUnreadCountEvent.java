/*
 * Adds no fields to MessageEvent, so an instance has a null message and a zero stateCode.
 */
package com.lanbebex.abouttoplay.entity.events;

public class GetUnreadCountEvent extends MessageEvent {
}
