/*
 * Wraps a single string, set once by the constructor and read back through its getter.
 */
package com.lanbebex.tadpolelive.entity.events;

public class SuperRadBagResultEvent {
    private String jsonObject;

    public SuperRadBagResultEvent(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getJsonObject() {
        return jsonObject;
    }
}
