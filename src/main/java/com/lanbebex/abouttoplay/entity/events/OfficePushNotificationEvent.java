/*
 * A MessageEvent that hands msg to its parent constructor and keeps the title itself, readable
 * through getTitle.
 */
package com.lanbebex.abouttoplay.entity.events;

public class OfficePushNotificationEvent extends MessageEvent {

    private String title;

    public OfficePushNotificationEvent(String title, String msg) {
        super(msg);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
