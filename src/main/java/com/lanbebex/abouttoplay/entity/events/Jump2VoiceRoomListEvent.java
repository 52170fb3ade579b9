/*
 * Empty class with no fields, no methods and no superclass beyond Object.
 */
package com.lanbebex.abouttoplay.entity.events;

public class Jump2VoiceRoomListEvent {
}
