/*
 * Empty marker class; it holds no data.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ReloadOrderNotFinishedNumEvent {
}
