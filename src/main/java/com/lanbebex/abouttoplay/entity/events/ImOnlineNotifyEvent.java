/*
 * Wraps a NIM SDK StatusCode value supplied at construction and returned unchanged by
 * getStatusCode().
 */
package com.lanbebex.abouttoplay.entity.events;

import com.netease.nimlib.sdk.StatusCode;

public class ImOnlineNotifyEvent {
    private StatusCode statusCode;

    public ImOnlineNotifyEvent(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
