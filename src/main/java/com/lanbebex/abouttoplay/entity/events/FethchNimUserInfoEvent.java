/*
 * Wraps one NimUserInfo given at construction. The inherited MessageEvent message, stateCode and
 * state stay at null, 0 and false.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class FethchNimUserInfoEvent extends MessageEvent {
    private NimUserInfo nimUserInfo;

    public FethchNimUserInfoEvent(NimUserInfo nimUserInfo) {
        this.nimUserInfo = nimUserInfo;
    }

    public NimUserInfo getNimUserInfo() {
        return nimUserInfo;
    }
}
