/*
 * Serializable pair of a bulletin title and its content, both strings kept exactly as set and null
 * until then; the class neither trims nor formats them.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomPublicNotice implements Serializable {
    private String bulletinTitle;
    private String bulletinContent;

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public String getBulletinContent() {
        return bulletinContent;
    }

    public void setBulletinContent(String bulletinContent) {
        this.bulletinContent = bulletinContent;
    }
}
