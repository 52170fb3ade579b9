/*
 * A serializable pair of a platform's int id and its name. The id reads 0 until set, and neither
 * field is checked.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CareerPlatformVo implements Serializable {
    private int platformId;
    private String platformName;

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
