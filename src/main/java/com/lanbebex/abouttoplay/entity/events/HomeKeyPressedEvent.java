/*
 * Has no fields or methods; the class itself is the only information.
 */
package com.lanbebex.abouttoplay.entity.events;

public class HomeKeyPressedEvent {
}
