/*
 * Bundles three int ids (anchorId, programId, userId) with five strings describing a session, a
 * nickname, a user type, a version and an app type. Each field has only a plain getter and setter,
 * with no checks or derived values.
 */
package com.lanbebex.tadpolelive.entity.local;

public class WebNeedInfo {

    /**
     * The int ids default to 0 when never set, so a stored 0 cannot be told apart from a missing
     * id.
     */
    private int anchorId;
    private int programId;
    /**
     * The string fields default to null, not to an empty string, so callers must handle null.
     */
    private String sessionId;
    private String nickName;
    private String userType;
    private String version;
    private String appType;
    private int userId;

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
