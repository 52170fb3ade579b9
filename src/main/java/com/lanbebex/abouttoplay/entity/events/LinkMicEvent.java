/*
 * Adds nothing to MessageEvent and has only the inherited no-argument constructor.
 */
package com.lanbebex.abouttoplay.entity.events;

public class LinkMicEvent extends MessageEvent {
}
