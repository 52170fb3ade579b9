/*
 * Holds one guide entry as three independent strings: a name, new guide content and an old URL
 * string; setters store any value, null included.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class UserGuideBookInfoVo {

    private String name;
    private String newGuideInfo;
    private String oldUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewGuideInfo() {
        return newGuideInfo;
    }

    public void setNewGuideInfo(String newGuideInfo) {
        this.newGuideInfo = newGuideInfo;
    }

    public String getOldUrl() {
        return oldUrl;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }
}
