/*
 * Holds a single int count, set in the constructor and never changed afterwards.
 */
package com.lanbebex.abouttoplay.entity.events;

public class NewFriendNumberEvent {

    private int number;

    public NewFriendNumberEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

}
