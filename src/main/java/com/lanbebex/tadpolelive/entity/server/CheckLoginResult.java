/*
 * Holds isLogin as an int rather than a boolean, so callers must compare it against numeric values
 * themselves.
 */
package com.lanbebex.tadpolelive.entity.server;

public class CheckLoginResult {

    private int isLogin;

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
