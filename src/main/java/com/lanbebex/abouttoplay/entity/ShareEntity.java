/*
 * Carries the settings for one share action: target channel, link, title, description, picture and
 * a position string. It classifies the channel as WeChat, QQ or unsupported, and as a Serializable
 * it can be written out with Java serialization.
 */
package com.lanbebex.abouttoplay.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    public static final String SHARE_TO_WX_FRIENDS = "wx_friends";//微信朋友圈
    public static final String SHARE_TO_WX_FRIEND = "wx_friend";//微信好友
    public static final String SHARE_TO_QQ_ZONE = "qq_zone";//QQ空间
    public static final String SHARE_TO_QQ = "qq";//QQ
    /**
     * Defaults to the WeChat moments code, so a fresh instance counts as supported and as a WeChat
     * share.
     */
    private String shareTo = SHARE_TO_WX_FRIENDS;
    private String shareUrl = "";
    /**
     * Title and description default to a single space rather than empty, while the URL and picture
     * default to empty and position starts null.
     */
    private String title = " ";
    private String description = " ";
    private String sharePic = "";
    private String position;

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    /**
     * True only for the four channel codes above. A null or empty shareTo returns false before
     * equals is reached, and matching is case-sensitive.
     */
    public boolean isSupportedShare() {
        return !TextUtils.isEmpty(shareTo) &&
                (shareTo.equals(SHARE_TO_WX_FRIENDS) || shareTo.equals(SHARE_TO_WX_FRIEND) || shareTo.equals(SHARE_TO_QQ_ZONE) || shareTo.equals(SHARE_TO_QQ));
    }

    /**
     * True for the two WeChat codes, while isShareToQQ covers the other two, so a supported share
     * satisfies exactly one of the pair.
     */
    public boolean isShareToWX() {
        return !TextUtils.isEmpty(shareTo) && (shareTo.equals(SHARE_TO_WX_FRIENDS) || shareTo.equals(SHARE_TO_WX_FRIEND));
    }

    public boolean isShareToQQ() {
        return !TextUtils.isEmpty(shareTo) && (shareTo.equals(SHARE_TO_QQ_ZONE) || shareTo.equals(SHARE_TO_QQ));
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
