/*
 * A MessageEvent holding a total unread count that can be replaced after construction.
 */
package com.lanbebex.abouttoplay.entity.events;

public class RefreshMessageNumberEvent extends MessageEvent {

    private int totalUnreadCount;

    /**
     * The number goes straight into totalUnreadCount with no range check, so negative values pass
     * through.
     */
    public RefreshMessageNumberEvent(int number) {
        this.totalUnreadCount = number;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }
}
