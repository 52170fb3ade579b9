/*
 * A serializable bean holding an icon string and a link string. Both start as null, are only set
 * through the setters, and are not checked.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class Advertise implements Serializable {
    private String icon;
    private String link;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
