/*
 * Holds one boolean fixed at construction, with a getter and no setter.
 */
package com.lanbebex.abouttoplay.entity.events;

public class DailyPlayStopEvent {
    private boolean isCenterMenu; //区分底部菜单还是中间大菜单

    public DailyPlayStopEvent(boolean isCenterMenu) {
        this.isCenterMenu = isCenterMenu;
    }

    public boolean isCenterMenu() {
        return isCenterMenu;
    }
}
