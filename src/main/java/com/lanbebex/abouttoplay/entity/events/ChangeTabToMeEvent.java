/*
 * Adds nothing to MessageEvent, so message is null, stateCode is 0 and state is false.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ChangeTabToMeEvent extends MessageEvent {
}
