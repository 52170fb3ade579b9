/*
 * A plain mutable event holding an unread count and a messageMenu flag. With no constructor
 * arguments, these start as 0 and false until set.
 */
package com.lanbebex.abouttoplay.entity.events;

import java.io.Serializable;

public class ApplyFriendMsgEvent implements Serializable {
    private int unreadNumber;
    private boolean messageMenu;

    public int getUnreadNumber() {
        return unreadNumber;
    }

    public void setUnreadNumber(int unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public boolean isMessageMenu() {
        return messageMenu;
    }

    public void setMessageMenu(boolean messageMenu) {
        this.messageMenu = messageMenu;
    }
}
