/*
 * Stores a list of NimUserInfo given at construction. The inherited MessageEvent fields keep their
 * default values.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class ContactInfoChangedEvent extends MessageEvent {
    private List<NimUserInfo> userInfoList;

    public ContactInfoChangedEvent(List<NimUserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
