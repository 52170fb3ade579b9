/*
 * Holds one flag chosen at construction and read back through isShow().
 */
package com.lanbebex.abouttoplay.entity.events;

public class ChangeScrollTopMenuEvent {
    private boolean isShow;

    public ChangeScrollTopMenuEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
