/*
 * One entry of a bottom menu: a local drawable id, a display name and an image URL.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class BottomMoreInfo {

    private int imgRes;
    private String imgUrl;
    private String name;

    /**
     * Argument order is imgRes, name, imgUrl, not the field order, so the two strings are easy to
     * swap at call sites.
     */
    public BottomMoreInfo(int imgRes, String name, String imgUrl) {
        this.imgRes = imgRes;
        this.name = name;
        this.imgUrl = imgUrl;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
