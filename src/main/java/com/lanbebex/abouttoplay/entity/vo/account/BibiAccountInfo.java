/*
 * Account details with a nickname, a gmeId, a userId and a sessionId. Both ids are ints and
 * default to 0.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class BibiAccountInfo implements Serializable {
    private String nickname;
    private int gmeId;
    private int userId;
    /**
     * Starts as an empty string, so getSessionId on a fresh instance returns non-null until
     * setSessionId is given null.
     */
    private String sessionId = "";

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGmeId() {
        return gmeId;
    }

    public void setGmeId(int gmeId) {
        this.gmeId = gmeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
