/*
 * MessageEvent subclass with no added fields or constructors of its own.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ReloadAccoutInfoEvent extends MessageEvent {
}
