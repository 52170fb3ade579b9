/*
 * Reports a change for a list of account strings, tagged with one FriendStatus that applies to
 * every account in that list.
 */
package com.lanbebex.abouttoplay.entity.events;

import java.util.List;

public class FriendChangedEvent extends MessageEvent {
    private List<String> accounts;
    private FriendStatus friendStatus;

    public FriendChangedEvent(List<String> accounts, FriendStatus friendStatus) {
        this.accounts = accounts;
        this.friendStatus = friendStatus;
    }

    public FriendStatus getFriendStatus() {
        return friendStatus;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    /**
     * Six kinds of change; the constructor attaches exactly one to each event.
     */
    public enum FriendStatus {
        ADD,
        DELETE,
        ADDBLACK,
        REMODEBLACK,
        UPDATE,
        ADDORUDATE;
    }
}
