/*
 * Carries one isDisplayGrid boolean chosen at construction; the class has no setter, so it cannot
 * change.
 */
package com.lanbebex.abouttoplay.entity.events;

public class VoiceRoomDisplayModeEvent {

    private boolean isDisplayGrid;

    public VoiceRoomDisplayModeEvent(boolean isDisplayGrid) {
        this.isDisplayGrid = isDisplayGrid;
    }

    public boolean isDisplayGrid() {
        return isDisplayGrid;
    }
}
