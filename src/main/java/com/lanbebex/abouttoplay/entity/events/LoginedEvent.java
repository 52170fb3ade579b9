/*
 * Subclass of MessageEvent with no additions, so every inherited field keeps its default value.
 */
package com.lanbebex.abouttoplay.entity.events;

public class LoginedEvent extends MessageEvent {
}
