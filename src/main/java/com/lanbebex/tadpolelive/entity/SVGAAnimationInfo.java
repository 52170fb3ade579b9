/*
 * Holds the data for one animation to play, kept as plain getter/setter pairs with no checks or
 * derived values.
 */
package com.lanbebex.tadpolelive.entity;

public class SVGAAnimationInfo {
    /*
    * 播放动画的URL
    * */
    private String animationUrl;
    /*
    * 赠送礼物的用户昵称
    * */
    private String nickname;
    /*
    * 礼物音乐mp3
    * */
    private String mp3Url;
    /*
    * 礼物id
    * */
    private int animationId;
    /*
    * 礼物类型
    * */
    private int animationFromType;

    /**
     * The two URLs are kept as raw strings, and nothing here checks that they are well-formed or
     * non-null; an unset animationId or animationFromType reads 0.
     */
    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }

    public int getAnimationId() {
        return animationId;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }

    public int getAnimationFromType() {
        return animationFromType;
    }

    public void setAnimationFromType(int animationFromType) {
        this.animationFromType = animationFromType;
    }
}
