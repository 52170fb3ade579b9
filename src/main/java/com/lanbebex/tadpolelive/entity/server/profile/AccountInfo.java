/*
 * Holds one account's profile as plain get/set pairs: ids and flags as ints, names and status
 * texts as strings, the coin balance inside a nested WealthBean and per-type levels as a list of
 * LevelListBean entries. Nothing is checked or derived; each setter stores its argument and each
 * getter returns it unchanged, so callers share any list or nested object they pass in.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

/**
 * The signed-in account (or a blank visitor account) as the live server describes it. It is kept
 * as JSON between runs (AppDataManager), so fields are named as the server names them.
 */
public class AccountInfo {

    /**
     * The primitive fields (userId, isVip, isFirst) read 0 until set, so in this class a 0 cannot
     * be told apart from a value that was never filled in.
     */
    private int userId;
    private int isVip;
    /**
     * Null until set, so check getWealth() for null before calling getCoin() on it.
     */
    private AccountInfo.WealthBean wealth;
    private String nickname;
    private String mobile;
    /**
     * "" until a login sets it: every request sends it as a form field, and Retrofit refuses a null
     * field value.
     */
    private String session_id = "";
    private String userType;
    private String mobileStatus;
    private String userName;
    private int isFirst;
    /**
     * Null until set; getLevelList returns the stored list itself, so edits made through it change
     * this account.
     */
    private List<AccountInfo.LevelListBean> levelList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public AccountInfo.WealthBean getWealth() {
        return wealth;
    }

    public void setWealth(AccountInfo.WealthBean wealth) {
        this.wealth = wealth;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public List<AccountInfo.LevelListBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<AccountInfo.LevelListBean> levelList) {
        this.levelList = levelList;
    }

    /**
     * One level entry, a type string with its int value; nothing stops two entries from sharing a
     * type, so a lookup by type must pick one of them.
     */
    public static class LevelListBean {

        private String levelType;
        private int levelValue;

        public String getLevelType() {
            return levelType;
        }

        public void setLevelType(String levelType) {
            this.levelType = levelType;
        }

        public int getLevelValue() {
            return levelValue;
        }

        public void setLevelValue(int levelValue) {
            this.levelValue = levelValue;
        }
    }

    public static class WealthBean {

        /**
         * A long, so balances past the int limit of 2,147,483,647 still fit.
         */
        private long coin;

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }
    }
}
