/*
 * Empty marker class with no fields; only its type carries meaning.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ProfileRedDotEvent {
}
