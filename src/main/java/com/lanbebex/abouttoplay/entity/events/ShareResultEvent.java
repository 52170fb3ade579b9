/*
 * A MessageEvent that forwards message and success to its parent and may also record a position
 * string.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ShareResultEvent extends MessageEvent {

    /**
     * 分享的位置
     */
    private String position;

    /**
     * Leaves position null; use the three-argument form when the position matters.
     */
    public ShareResultEvent(String message, int success) {
        super(message, success);
    }

    public ShareResultEvent(String message, int success, String position) {
        super(message, success);
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
