/*
 * Empty class with no state; only the type itself identifies it.
 */
package com.lanbebex.abouttoplay.entity.events;

public class CloseMatchWaitingEvent {
}
