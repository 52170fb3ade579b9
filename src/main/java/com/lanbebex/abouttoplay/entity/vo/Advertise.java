package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class Advertise implements Serializable {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
