/*
 * Holds one contact: its account, its nickname and the NIM user record passed in, plus full and
 * initial pinyin strings that are set separately.
 */
package com.lanbebex.abouttoplay.entity.vo.message;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class ContactVo {
    private String nickName;    // 昵称
    private String account;     // id
    private NimUserInfo nimUserInfo;

    private String PinYin;//姓名全拼
    private String FirstPinYin;//姓名的拼音首字母

    /**
     * Takes the account before the nickname, the reverse of the field order. The pinyin fields
     * stay null until their setters run.
     */
    public ContactVo(String account, String nickName, NimUserInfo nimUserInfo) {
        this.nickName = nickName;
        this.account = account;
        this.nimUserInfo = nimUserInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public NimUserInfo getNimUserInfo() {
        return nimUserInfo;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }

    public String getFirstPinYin() {
        return FirstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        FirstPinYin = firstPinYin;
    }
}
