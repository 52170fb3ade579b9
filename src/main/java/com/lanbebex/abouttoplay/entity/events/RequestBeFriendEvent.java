/*
 * Keeps the fromAccount string given to the constructor, fixed for the object's life since no
 * setter exists.
 */
package com.lanbebex.abouttoplay.entity.events;

/**
 * 申请朋友
 */
public class RequestBeFriendEvent {

    private String fromAccount;

    public RequestBeFriendEvent(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

}
