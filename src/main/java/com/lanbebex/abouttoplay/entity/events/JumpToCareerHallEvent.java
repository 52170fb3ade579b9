/*
 * Carries no data and declares no fields, constructors or methods.
 */
package com.lanbebex.abouttoplay.entity.events;

public class JumpToCareerHallEvent {
}
