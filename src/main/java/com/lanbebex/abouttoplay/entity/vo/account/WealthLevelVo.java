/*
 * Holds a level's name and its medalPic string, each with a plain getter and setter and no checks.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class WealthLevelVo implements Serializable {
    private String name;
    private String medalPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMedalPic() {
        return medalPic;
    }

    public void setMedalPic(String medalPic) {
        this.medalPic = medalPic;
    }
}
