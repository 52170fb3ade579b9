/*
 * Holds one flag. Its true initializer is always overwritten, because the only constructor assigns
 * the flag.
 */
package com.lanbebex.abouttoplay.entity.events;

public class JumpToMessageFriendEvent {
    private boolean isMessage = true;

    public JumpToMessageFriendEvent(boolean isMessage) {
        this.isMessage = isMessage;
    }

    public boolean isMessage() {
        return isMessage;
    }
}
