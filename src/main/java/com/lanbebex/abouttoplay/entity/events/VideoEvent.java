/*
 * Holds a public, mutable int type next to the TYPE_* constants, which run from -1 (TYPE_CLOSE) to
 * 4 (TYPE_RE_PLAY).
 */
package com.lanbebex.abouttoplay.entity.events;

public class VideoEvent {

    public final static int TYPE_CLOSE = -1;
    public final static int TYPE_ATTENTION = 0;
    public final static int TYPE_PLAY = 1;
    public final static int TYPE_PRAISE = 2;
    public final static int TYPE_PLAY_END = 3;
    public final static int TYPE_RE_PLAY = 4;

    public int type;

    /**
     * No check is made against the constants, so any int is accepted.
     */
    public VideoEvent(int type) {
        this.type = type;
    }
}
