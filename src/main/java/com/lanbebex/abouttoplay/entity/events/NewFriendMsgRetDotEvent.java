/*
 * Carries a show flag set once by the constructor, plus two more flags that start false and change
 * only through their setters after construction.
 */
package com.lanbebex.abouttoplay.entity.events;

public class NewFriendMsgRetDotEvent {

    private boolean isShow;
    private boolean isFromFriendPos;
    private boolean isMessageMenu;

    /**
     * This is the only place isShow is written, since there is no setter, so the value stays fixed
     * for the object's life.
     */
    public NewFriendMsgRetDotEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isFromFriendPos() {
        return isFromFriendPos;
    }

    public void setFromFriendPos(boolean fromFriendPos) {
        isFromFriendPos = fromFriendPos;
    }

    public void setMessageMenu(boolean messageMenu) {
        isMessageMenu = messageMenu;
    }

    public boolean isMessageMenu() {
        return isMessageMenu;
    }
}
