/*
 * Marker class without fields; only the class identity is meaningful.
 */
package com.lanbebex.abouttoplay.entity.events;

public class RefreshVoiceRoomBannerListEvent {
}
