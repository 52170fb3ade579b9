/*
 * Field-less marker class; receivers can act on the type alone.
 */
package com.lanbebex.abouttoplay.entity.events;

public class RefreshGroupNotesEvent {
}
