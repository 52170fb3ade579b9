// Stand-in for the NIM SDK's friend list change notice.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class FriendChangedNotify {
    private final List<Friend> addedOrUpdated;
    private final List<String> deleted;

    public FriendChangedNotify(List<Friend> addedOrUpdated, List<String> deleted) {
        this.addedOrUpdated = addedOrUpdated;
        this.deleted = deleted;
    }

    public List<Friend> getAddedOrUpdatedFriends() {
        return addedOrUpdated;
    }

    public List<String> getDeletedFriends() {
        return deleted;
    }
}
