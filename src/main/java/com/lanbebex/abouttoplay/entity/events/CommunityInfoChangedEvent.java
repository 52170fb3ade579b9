/*
 * Describes a change to one community item, identified by a type string and an int id, with
 * optional favor, follow and counter data. Each constructor fills a different subset. The
 * two-argument form sets only type and id, the three-argument form adds favored, and the
 * four-argument form adds attentioned and the operating user id. Every field also has a setter.
 */
package com.lanbebex.abouttoplay.entity.events;

import android.text.TextUtils;

public class CommunityInfoChangedEvent {
    /**
     * Tri-state values for favored and attentioned. FLAG_NO_SET means the constructor used did not
     * supply that value, which lets a receiver tell "not given" apart from FLAG_FALSE.
     */
    public static final int FLAG_NO_SET = 0;
    public static final int FLAG_TRUE = 1;
    public static final int FLAG_FALSE = 2;

    private String type;
    private int communityId;
    private int favorNumber;
    private int replyNumber;
    private int favored = FLAG_NO_SET;
    private int attentioned = FLAG_NO_SET;
    private int operationUserId;

    public CommunityInfoChangedEvent(String type, int communityId) {
        this.type = type;
        this.communityId = communityId;
    }

    public CommunityInfoChangedEvent(String type, int communityId, int favored) {
        this.type = type;
        this.communityId = communityId;
        this.favored = favored;
    }

    public CommunityInfoChangedEvent(String type, int communityId, int attentioned, int operationUserId) {
        this.type = type;
        this.communityId = communityId;
        this.attentioned = attentioned;
        this.operationUserId = operationUserId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFavored() {
        return favored;
    }

    public void setFavored(int favored) {
        this.favored = favored;
    }

    public int getAttentioned() {
        return attentioned;
    }

    public void setAttentioned(int attentioned) {
        this.attentioned = attentioned;
    }

    public int getFavorNumber() {
        return favorNumber;
    }

    public void setFavorNumber(int favorNumber) {
        this.favorNumber = favorNumber;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getOperationUserId() {
        return operationUserId;
    }

    public void setOperationUserId(int operationUserId) {
        this.operationUserId = operationUserId;
    }

    /**
     * TextUtils.equals accepts a null type without throwing and returns false here. For example,
     * type "NOTE" gives isNote() true and isComment() false.
     */
    public boolean isNote() {
        return TextUtils.equals("NOTE", type);
    }

    public boolean isComment() {
        return TextUtils.equals("COMMENT", type);
    }
}
