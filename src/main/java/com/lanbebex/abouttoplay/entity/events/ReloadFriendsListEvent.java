/*
 * Carries one isAll flag, fixed once the object is built.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ReloadFriendsListEvent {

    private boolean isAll;

    /**
     * Leaves isAll false, giving the same result as passing false to the other constructor.
     */
    public ReloadFriendsListEvent() {
    }

    public ReloadFriendsListEvent(boolean isAll) {
        this.isAll = isAll;
    }

    public boolean isAll() {
        return isAll;
    }
}
