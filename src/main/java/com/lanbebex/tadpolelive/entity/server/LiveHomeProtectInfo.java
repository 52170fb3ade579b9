/*
 * Holds a totalCount next to a list of ListBean entries. Each entry carries an avatar, a nickname,
 * a surplusDay count, a level list, a badge list and several int flags and ids for one user.
 * Nothing here ties totalCount to list.size(), so code should not assume the two match.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeProtectInfo {

    /**
     * A plain int, independent of the list; it is 0 when never set, even if the list holds
     * entries.
     */
    private int totalCount;
    private List<LiveHomeProtectInfo.ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<LiveHomeProtectInfo.ListBean> getList() {
        return list;
    }

    public void setList(List<LiveHomeProtectInfo.ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String avatar;
        private String nickname;
        /**
         * An int day count; unset reads 0, and no lower or upper bound is enforced here.
         */
        private int surplusDay;
        /**
         * Declared as an ArrayList rather than a List, unlike badgeList, so setLevelList only
         * accepts ArrayList instances.
         */
        private ArrayList<LiveHomeProtectInfo.ListBean.LevelListBean> levelList;
        /**
         * An int, not a boolean; callers test its value themselves, and an unset value reads 0.
         */
        private int isGuardYear;
        private int prettyNum;
        /**
         * An int id that defaults to 0; this class does not link it to isGuardYear or check the
         * two together.
         */
        private int guardYearPicId;
        private List<LiveHomeProtectInfo.ListBean.BadgeListBean> badgeList;
        private int userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSurplusDay() {
            return surplusDay;
        }

        public void setSurplusDay(int surplusDay) {
            this.surplusDay = surplusDay;
        }

        public ArrayList<LiveHomeProtectInfo.ListBean.LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(ArrayList<LiveHomeProtectInfo.ListBean.LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public int getIsGuardYear() {
            return isGuardYear;
        }

        public void setIsGuardYear(int isGuardYear) {
            this.isGuardYear = isGuardYear;
        }

        public int getPrettyNum() {
            return prettyNum;
        }

        public void setPrettyNum(int prettyNum) {
            this.prettyNum = prettyNum;
        }

        public int getGuardYearPicId() {
            return guardYearPicId;
        }

        public void setGuardYearPicId(int guardYearPicId) {
            this.guardYearPicId = guardYearPicId;
        }

        public List<LiveHomeProtectInfo.ListBean.BadgeListBean> getBadgeList() {
            return badgeList;
        }

        public void setBadgeList(List<LiveHomeProtectInfo.ListBean.BadgeListBean> badgeList) {
            this.badgeList = badgeList;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * This badge holds only an int goodsPicId. The badge classes in LiveHomeUserListInfo
         * instead hold string goodsIcon and goodsType, so badges from one class cannot be reused
         * in the other.
         */
        public static class BadgeListBean {

            private int goodsPicId;

            public int getGoodsPicId() {
                return goodsPicId;
            }

            public void setGoodsPicId(int goodsPicId) {
                this.goodsPicId = goodsPicId;
            }
        }

        /**
         * Has the same two fields as LiveHomeInfo's level class but is a separate type, declared
         * here in the reverse field order.
         */
        public static class LevelListBean {

            private int levelValue;
            private String levelType;

            public int getLevelValue() {
                return levelValue;
            }

            public void setLevelValue(int levelValue) {
                this.levelValue = levelValue;
            }

            public String getLevelType() {
                return levelType;
            }

            public void setLevelType(String levelType) {
                this.levelType = levelType;
            }
        }
    }
}
