/*
 * Carries one FriendContact, set in the constructor and read back through the getter; there is no
 * setter.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.im.FriendContact;

public class AddNewFriendEvent {
    private FriendContact friend;

    public AddNewFriendEvent(FriendContact friend) {
        this.friend = friend;
    }

    public FriendContact getFriend() {
        return friend;
    }
}
