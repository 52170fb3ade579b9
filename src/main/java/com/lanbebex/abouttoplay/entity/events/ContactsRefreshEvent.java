/*
 * Has no state of its own; it inherits MessageEvent with every field at its default.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ContactsRefreshEvent extends MessageEvent {
}
