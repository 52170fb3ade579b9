/*
 * Empty class with no fields that does not inherit from MessageEvent.
 */
package com.lanbebex.abouttoplay.entity.events;

public class GetNewFriendUnreadEvent {
}
