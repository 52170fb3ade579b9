/*
 * Serializable holder for the fields of one gift message. GiftAttachment.parseData fills it from
 * the message JSON through the setters, and GiftAttachment.packData reads it back through the
 * getters, so a new field travels only once both methods handle it.
 */
package com.lanbebex.abouttoplay.business.im.action;

import java.io.Serializable;
import java.util.HashMap;

public class GiftActionData implements Serializable {

    /**
     * Neither read nor written by GiftAttachment, so it is never part of the gift message JSON; it
     * keeps whatever a caller sets.
     */
    private HashMap<String, String> extension;
    /**
     * Stored as an int here but carried as a string in the JSON; an empty or missing value is
     * stored as 0.
     */
    private int goodsId;
    private String gifUrl;
    private String giftAnimation;
    private String goodsName;
    private String targetNickName;
    private String giftNum;
    private String type;
    private String userNamedId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserNamedId() {
        return userNamedId;
    }

    public void setUserNamedId(String userNamedId) {
        this.userNamedId = userNamedId;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public void setExtension(HashMap<String, String> extension) {
        this.extension = extension;
    }

    public String getGiftAnimation() {
        return giftAnimation;
    }

    public void setGiftAnimation(String giftAnimation) {
        this.giftAnimation = giftAnimation;
    }

}
