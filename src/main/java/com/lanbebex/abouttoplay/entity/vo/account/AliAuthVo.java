/*
 * Holds a token and a duration in seconds; the fields have capitalised names, while the accessors
 * follow the usual get/set form.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

public class AliAuthVo {

    private int DurationSeconds;
    private String Token;

    public int getDurationSeconds() {
        return DurationSeconds;
    }

    public void setDurationSeconds(int DurationSeconds) {
        this.DurationSeconds = DurationSeconds;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

}
