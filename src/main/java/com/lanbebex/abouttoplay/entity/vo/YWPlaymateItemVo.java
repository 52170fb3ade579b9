/*
 * Pairs a cover image URL with a playmate name for one list item.
 */
package com.lanbebex.abouttoplay.entity.vo;

public class YWPlaymateItemVo {
    private String coverUrl;
    private String playmateName;


    /**
     * As the only constructor, it removes Java's implicit no-argument one, so every instance needs
     * both values up front.
     */
    public YWPlaymateItemVo(String coverUrl, String playmateName) {
        this.coverUrl = coverUrl;
        this.playmateName = playmateName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPlaymateName() {
        return playmateName;
    }

    public void setPlaymateName(String playmateName) {
        this.playmateName = playmateName;
    }
}
