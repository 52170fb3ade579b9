/*
 * Holds one string named password, with a getter and setter and no other logic.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class MyTokenVo implements Serializable {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
