/*
 * A serializable wrapper around one string value, which is null until set.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CityUnitVo implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
