/*
 * Holds identity details for withdrawal: idNum, certName, mobile and nickname. All are strings,
 * stored and returned unchanged with no format checks.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import java.io.Serializable;

public class WithDrawAuthInfoVo implements Serializable {
    /**
     * Kept as a string, so any leading zeros or letters in the number survive as given.
     */
    private String idNum;
    private String certName;
    private String mobile;
    private String nickname;

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
