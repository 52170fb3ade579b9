/*
 * Holds user and session values grouped for a web page: avatar, mobile, session id, user name and
 * type, version, diamond and user id. All fields except userId are strings stored as given through
 * plain get/set pairs.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import java.io.Serializable;

public class WebNeedInfoVo implements Serializable {
    private String avatar;
    private String mobile;
    /**
     * Session identifier held as plain text in a Serializable object, so any serialized copy
     * carries it too.
     */
    private String sessionId;
    private String userName;
    private String userType;
    private String version;
    /**
     * Kept as a string rather than a number; nothing here parses it.
     */
    private String diamond;
    private int userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
