/*
 * Carries one int position, which is 0 until setPosition is called.
 */
package com.lanbebex.tadpolelive.entity.events;

public class ExploreAgainEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
