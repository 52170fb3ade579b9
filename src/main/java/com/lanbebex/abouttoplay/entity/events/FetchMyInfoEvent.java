/*
 * Carries a raw Class reference, exposed through getName(), alongside default MessageEvent fields.
 */
package com.lanbebex.abouttoplay.entity.events;

public class FetchMyInfoEvent extends MessageEvent {
    private Class name;

    public FetchMyInfoEvent(Class name) {
        this.name = name;
    }

    public Class getName() {
        return name;
    }
}
