/*
 * Base holder for a message string, an int state code and a boolean state. All three are
 * protected, so subclasses can set them directly. Each of the five constructors fills a different
 * subset, and any field a constructor skips keeps its default of null, 0 or false. No setters
 * exist, so values are fixed once construction ends.
 */
package com.lanbebex.abouttoplay.entity.events;

public class MessageEvent {
    protected String message;
    protected int stateCode;
    protected boolean state;

    public MessageEvent() {
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(boolean state) {
        this.state = state;
    }

    public MessageEvent(String message, boolean state) {
        this.message = message;
        this.state = state;
    }

    public MessageEvent(String message, int stateCode) {
        this.message = message;
        this.stateCode = stateCode;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isState() {
        return state;
    }
}
