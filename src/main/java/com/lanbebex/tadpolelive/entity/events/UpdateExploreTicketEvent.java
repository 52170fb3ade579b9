/*
 * Carries one boolean flag as an event payload; it reads false until setUpdate is called.
 */
package com.lanbebex.tadpolelive.entity.events;

public class UpdateExploreTicketEvent {

    private boolean update;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
