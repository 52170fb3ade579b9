/*
 * Carries two flags, isNormal and isMenuChanged, both fixed at construction because the class has
 * getters only.
 */
package com.lanbebex.abouttoplay.entity.events;

public class TitleBarChangedEvent {

    private boolean isNormal;
    private boolean isMenuChanged;

    /**
     * Leaves isMenuChanged false, matching new TitleBarChangedEvent(isNormal, false).
     */
    public TitleBarChangedEvent(boolean isNormal) {
        this.isNormal = isNormal;
    }

    public TitleBarChangedEvent(boolean isNormal, boolean isMenuChanged) {
        this.isNormal = isNormal;
        this.isMenuChanged = isMenuChanged;
    }

    public boolean isNormal() {
        return isNormal;
    }

    public boolean isMenuChanged() {
        return isMenuChanged;
    }
}
