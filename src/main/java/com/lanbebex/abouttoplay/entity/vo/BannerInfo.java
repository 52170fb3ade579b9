/*
 * A serializable bean for one banner entry, made of an icon, a title, an address and a jumpType
 * string. Nothing is checked or linked between the fields, so any of them may be null, and how
 * jumpType and address are used is left to the callers.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    private String address;
    private String jumpType;
    private String title;
    private String icon;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
