/*
 * Holds a cardiac value with two separate display switches: showCardiac for the value itself, and
 * showBackground for a background made of an image plus player and playmate avatars.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

public class CardiacValue {
    private int cardiac;
    private boolean showBackground;
    private String showBackgroundImage;//展示背景图
    private String showBackgroundPlayerAvatar;//展示背景图玩家头像
    private String showBackgroundPlaymateAvatar;//展示背景图陪玩头像

    public int getCardiac() {
        return cardiac;
    }

    public void setCardiac(int cardiac) {
        this.cardiac = cardiac;
    }

    /**
     * The three background strings are stored independently of this flag, so setting it to false
     * does not clear them.
     */
    public boolean isShowBackground() {
        return showBackground;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public String getShowBackgroundImage() {
        return showBackgroundImage;
    }

    public void setShowBackgroundImage(String showBackgroundImage) {
        this.showBackgroundImage = showBackgroundImage;
    }

    public String getShowBackgroundPlayerAvatar() {
        return showBackgroundPlayerAvatar;
    }

    public void setShowBackgroundPlayerAvatar(String showBackgroundPlayerAvatar) {
        this.showBackgroundPlayerAvatar = showBackgroundPlayerAvatar;
    }

    public String getShowBackgroundPlaymateAvatar() {
        return showBackgroundPlaymateAvatar;
    }

    public void setShowBackgroundPlaymateAvatar(String showBackgroundPlaymateAvatar) {
        this.showBackgroundPlaymateAvatar = showBackgroundPlaymateAvatar;
    }

    /**
     * False unless set, and independent of the cardiac number, so a nonzero value can still have
     * this flag off.
     */
    public boolean isShowCardiac() {
        return showCardiac;
    }

    public void setShowCardiac(boolean showCardiac) {
        this.showCardiac = showCardiac;
    }

    private boolean showCardiac;
}
