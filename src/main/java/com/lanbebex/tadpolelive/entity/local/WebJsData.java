/*
 * Pairs an action string with a WebNeedInfo payload; both fields start null and are set
 * independently.
 */
package com.lanbebex.tadpolelive.entity.local;

public class WebJsData {

    private String action;
    /**
     * May be null even when action is set, so readers of the payload need their own null check.
     */
    private WebNeedInfo data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public WebNeedInfo getData() {
        return data;
    }

    public void setData(WebNeedInfo data) {
        this.data = data;
    }
}
