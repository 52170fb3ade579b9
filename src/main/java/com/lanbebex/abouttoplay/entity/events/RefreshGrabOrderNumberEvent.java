/*
 * Holds one int grab order number, fixed at construction and read back through its only getter.
 */
package com.lanbebex.abouttoplay.entity.events;

public class RefreshGrabOrderNumberEvent {

    private int grabOrderNumber;

    public RefreshGrabOrderNumberEvent(int grabOrderNumber) {
        this.grabOrderNumber = grabOrderNumber;
    }

    public int getGrabOrderNumber() {
        return grabOrderNumber;
    }
}
