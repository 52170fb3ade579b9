/*
 * Empty class that has no fields and does not extend MessageEvent.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ConversationRefreshEvent {
}
