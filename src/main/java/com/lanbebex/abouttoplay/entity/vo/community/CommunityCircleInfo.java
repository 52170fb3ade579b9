/*
 * Mutable serializable holder of one community group: an id, names, category names, two flags, a
 * member count, a list of active users, an icon string and a description. Each accessor reads or
 * writes one field directly, and ActiveUser is a static nested holder of a single avatar string.
 */
package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;
import java.util.List;

public class CommunityCircleInfo implements Serializable {
    private int groupId;
    private String groupName;
    private String categoryName;
    private String categoryChName;
    /**
     * needQuery and joined are separate flags, both false until set; neither setter touches the
     * other.
     */
    private boolean needQuery;
    private boolean joined;
    /**
     * Set independently of activeUsers, so it need not match the list's size.
     */
    private int memberNum;
    private List<ActiveUser> activeUsers;
    private String iconWebLarge;
    private String groupDescription;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryChName() {
        return categoryChName;
    }

    public void setCategoryChName(String categoryChName) {
        this.categoryChName = categoryChName;
    }

    public boolean isNeedQuery() {
        return needQuery;
    }

    public void setNeedQuery(boolean needQuery) {
        this.needQuery = needQuery;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * Returns the stored list itself, or null when unset, so a caller that adds to it changes this
     * object.
     */
    public List<ActiveUser> getActiveUsers() {
        return activeUsers;
    }

    public void setActiveUsers(List<ActiveUser> activeUsers) {
        this.activeUsers = activeUsers;
    }

    public String getIconWebLarge() {
        return iconWebLarge;
    }

    public void setIconWebLarge(String iconWebLarge) {
        this.iconWebLarge = iconWebLarge;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    /**
     * Serializable itself, which Java serialization of the outer object needs whenever activeUsers
     * holds entries.
     */
    public static class ActiveUser implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
