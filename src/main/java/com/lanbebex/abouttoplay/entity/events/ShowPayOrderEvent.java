/*
 * Marker class with no fields; the type alone is the signal.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ShowPayOrderEvent {
}
