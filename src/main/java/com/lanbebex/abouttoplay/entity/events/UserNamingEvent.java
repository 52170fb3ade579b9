/*
 * Immutable carrier of three values, a playmate id, a gift icon string and named content, all
 * fixed by the constructor in that argument order and exposed only through getters.
 */
package com.lanbebex.abouttoplay.entity.events;

public class UserNamingEvent {

    private int playmateId;
    private String giftIcon;
    private String namedContent;

    public UserNamingEvent(int playmateId, String giftIcon, String namedContent) {
        this.playmateId = playmateId;
        this.giftIcon = giftIcon;
        this.namedContent = namedContent;
    }

    public int getPlaymateId() {
        return playmateId;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getNamedContent() {
        return namedContent;
    }
}
