// Stand-in for the NIM SDK's user card, kept per account by the in-memory server.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds one account's user card and lets callers change it in place through public setters, unlike
 * the NIM SDK, whose NimUserInfo is a read-only interface updated through UserService.
 */
public class NimUserInfo implements Serializable {
    private final String account;
    private String name;
    private String avatar;
    private String signature;
    private String birthday;
    private GenderEnum genderEnum = GenderEnum.UNKNOWN;
    private String extension;
    private Map<String, Object> extensionMap;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }

    public void setGenderEnum(GenderEnum genderEnum) {
        this.genderEnum = genderEnum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }

    /** yyyy-MM-dd, or null when not set. */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
