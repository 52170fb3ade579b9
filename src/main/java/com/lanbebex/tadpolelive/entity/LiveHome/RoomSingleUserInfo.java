/*
 * Holds one user's profile: mute flag, avatar, nickname, id, province, city, introduction, user
 * type, pretty number and identity, plus two nested lists. Each LevelListBean entry carries a
 * level type and value and its own list of ExpListBean progress pairs, and each BadgeListBean
 * entry carries one icon String. Everything is stored and returned as given, so the list fields
 * stay null until their setters run, and the getters return the stored lists themselves.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomSingleUserInfo {

    /**
     * False until setMuted is called, and this flag changes nothing else in the object.
     */
    private boolean muted;
    private String avatar;
    /**
     * The field and its accessors use nickName with a capital N, unlike the nickname spelling in
     * the other classes of this package.
     */
    private String nickName;
    private int userId;
    private String province;
    private String city;
    private String introduce;
    /**
     * Entries are told apart by levelType, but nothing here stops two entries from having the same
     * levelType, so a lookup by type must choose one.
     */
    private List<RoomSingleUserInfo.LevelListBean> levelList;
    private String userType;
    private List<RoomSingleUserInfo.BadgeListBean> badgeList;
    private int prettyNum;
    /**
     * identity and prettyNum are ints that default to 0 when unset, so a 0 cannot be told apart
     * from a missing value.
     */
    private int identity;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<RoomSingleUserInfo.LevelListBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<RoomSingleUserInfo.LevelListBean> levelList) {
        this.levelList = levelList;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public List<RoomSingleUserInfo.BadgeListBean> getBadgeList() {
        return badgeList;
    }

    public void setBadgeList(List<RoomSingleUserInfo.BadgeListBean> badgeList) {
        this.badgeList = badgeList;
    }

    public int getPrettyNum() {
        return prettyNum;
    }

    public void setPrettyNum(int prettyNum) {
        this.prettyNum = prettyNum;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public static class BadgeListBean {

        private String goodsIcon;

        public String getGoodsIcon() {
            return goodsIcon;
        }

        public void setGoodsIcon(String goodsIcon) {
            this.goodsIcon = goodsIcon;
        }
    }

    public static class LevelListBean {

        private List<ExpListBean> expList;
        private String levelType;
        private int levelValue;

        public List<ExpListBean> getExpList() {
            return expList;
        }

        public void setExpList(List<ExpListBean> expList) {
            this.expList = expList;
        }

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

        public static class ExpListBean {

            /**
             * Both values are longs, so a progress fraction needs a cast: 150 / 200 gives 0, while
             * 150.0 / 200 gives 0.75, and a sjNeedExpValue of 0 must be handled. The second
             * accessor is spelled getSjExpvalue, with a lowercase v.
             */
            private long sjNeedExpValue;
            private long sjExpvalue;

            public long getSjNeedExpValue() {
                return sjNeedExpValue;
            }

            public void setSjNeedExpValue(long sjNeedExpValue) {
                this.sjNeedExpValue = sjNeedExpValue;
            }

            public long getSjExpvalue() {
                return sjExpvalue;
            }

            public void setSjExpvalue(long sjExpvalue) {
                this.sjExpvalue = sjExpvalue;
            }
        }
    }
}
