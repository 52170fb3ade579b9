/*
 * Holds one int minutess value set in the constructor, with no setter to change it.
 */
package com.lanbebex.abouttoplay.entity.events;

public class VoiceIntroduceTimeEvent {

    private int minutess;

    public VoiceIntroduceTimeEvent(int minutess) {
        this.minutess = minutess;
    }

    public int getMinutess() {
        return minutess;
    }
}
