/*
 * Carries an int count, an optional avatar URI and a from-parent flag that is set apart from
 * construction.
 */
package com.lanbebex.abouttoplay.entity.events;

public class RefreshCommunityInteractionMsgNumberEvent {

    private int number;
    private String avatarUri;
    private boolean isFromParent;

    /**
     * Leaves avatarUri null, so callers of getAvatarUri must handle null for events built this
     * way.
     */
    public RefreshCommunityInteractionMsgNumberEvent(int number) {
        this.number = number;
    }

    public RefreshCommunityInteractionMsgNumberEvent(int number, String avatarUri) {
        this.number = number;
        this.avatarUri = avatarUri;
    }

    public int getNumber() {
        return number;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    /**
     * isFromParent starts false and can become true only through this setter, after construction.
     */
    public void setFromParent(boolean fromParent) {
        isFromParent = fromParent;
    }

    public boolean isFromParent() {
        return isFromParent;
    }
}
