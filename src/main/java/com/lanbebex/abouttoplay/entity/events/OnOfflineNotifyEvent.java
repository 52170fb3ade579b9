/*
 * Empty marker class; its type alone is the whole signal.
 */
package com.lanbebex.abouttoplay.entity.events;

public class OnOfflineNotifyEvent {
}
