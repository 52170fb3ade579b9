/*
 * Holds three groups of users from one list response, namely guards, viewers and managers, and
 * each list sits beside its own count field: guardCount, total and managerCount. Guard entries
 * carry only an online flag and a userId. Manager and viewer entries share the same profile
 * fields: avatar, nickname, head hanger, identity, pretty number, levels, badges and a love-team
 * tag. ManagerBean and ViewerBean each declare their own nested level, badge and love-team classes
 * with identical fields, so an object of one cannot go into the other's list without copying it
 * field by field.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeUserListInfo {

    /**
     * Guard entries hold only isOnline and userId; no name or avatar for a guard is kept in this
     * class.
     */
    private List<LiveHomeUserListInfo.GuardBean> guard;
    /**
     * Kept apart from guard.size(); nothing here keeps the two equal or derives one from the
     * other.
     */
    private int guardCount;
    private List<ViewerBean> viewer;
    /**
     * Sits beside viewer; no method here computes it from any list, and it is not a sum of the
     * three counts.
     */
    private int total;
    private List<ManagerBean> manager;
    /**
     * Like the other counts, a stored int that defaults to 0 and is not checked against
     * manager.size().
     */
    private int managerCount;

    public List<LiveHomeUserListInfo.GuardBean> getGuard() {
        return guard;
    }

    public void setGuard(List<LiveHomeUserListInfo.GuardBean> guard) {
        this.guard = guard;
    }

    public int getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(int guardCount) {
        this.guardCount = guardCount;
    }

    public List<ViewerBean> getViewer() {
        return viewer;
    }

    public void setViewer(List<ViewerBean> viewer) {
        this.viewer = viewer;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ManagerBean> getManager() {
        return manager;
    }

    public void setManager(List<ManagerBean> manager) {
        this.manager = manager;
    }

    public int getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(int managerCount) {
        this.managerCount = managerCount;
    }

    public static class GuardBean {

        /**
         * An int flag rather than a boolean; unset reads 0.
         */
        private int isOnline;
        private int userId;

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    public static class ManagerBean {

        private String avatar;
        /**
         * Typed as an ArrayList, as in ViewerBean, so the setter only accepts ArrayList instances.
         */
        private ArrayList<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> levelList;
        /**
         * Spelled nickName here while LiveHomeInfo and LiveHomeProtectInfo use nickname; anything
         * that maps fields by name depends on the exact spelling.
         */
        private String nickName;
        private String headHanger;
        /**
         * The simple name resolves to ManagerBean's own nested LoveTeamTagInfoBean. ViewerBean
         * resolves the same name to its own nested class, so the two tag types differ.
         */
        private LoveTeamTagInfoBean loveTeamTagInfo;
        /**
         * A bare int with no constants defined here; callers compare raw values.
         */
        private int identity;
        /**
         * Holds ManagerBean's own BadgeListBeanX type, not ViewerBean's BadgeListBean, even though
         * the two declare the same fields.
         */
        private List<LiveHomeUserListInfo.ManagerBean.BadgeListBeanX> badgeList;
        private int prettyNum;
        private int userId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public ArrayList<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> getLevelList() {
            return levelList;
        }

        public void setLevelList(ArrayList<LiveHomeUserListInfo.ManagerBean.LevelListBeanX> levelList) {
            this.levelList = levelList;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadHanger() {
            return headHanger;
        }

        public void setHeadHanger(String headHanger) {
            this.headHanger = headHanger;
        }

        public LoveTeamTagInfoBean getLoveTeamTagInfo() {
            return loveTeamTagInfo;
        }

        public void setLoveTeamTagInfo(LoveTeamTagInfoBean loveTeamTagInfo) {
            this.loveTeamTagInfo = loveTeamTagInfo;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public List<LiveHomeUserListInfo.ManagerBean.BadgeListBeanX> getBadgeList() {
            return badgeList;
        }

        public void setBadgeList(List<LiveHomeUserListInfo.ManagerBean.BadgeListBeanX> badgeList) {
            this.badgeList = badgeList;
        }

        public int getPrettyNum() {
            return prettyNum;
        }

        public void setPrettyNum(int prettyNum) {
            this.prettyNum = prettyNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Two string fields. Unlike the badge in LiveHomeProtectInfo, which carries an int picture
         * id, the icon here is a string.
         */
        public static class BadgeListBeanX {

            private String goodsIcon;
            private String goodsType;

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public void setGoodsIcon(String goodsIcon) {
                this.goodsIcon = goodsIcon;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }
        }

        /**
         * Same fields as ViewerBean's LevelListBean, but a distinct type nested under ManagerBean.
         */
        public static class LevelListBeanX {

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

        /**
         * Pairs an int loveLevelValue with a teamName string. The loveTeamTagInfo field holding it
         * may itself be null, so reading teamName needs a null check on the tag first.
         */
        public static class LoveTeamTagInfoBean {

            private int loveLevelValue;
            private String teamName;

            public int getLoveLevelValue() {
                return loveLevelValue;
            }

            public void setLoveLevelValue(int loveLevelValue) {
                this.loveLevelValue = loveLevelValue;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }
        }
    }

    /**
     * Carries the same profile fields as ManagerBean in a different order. The order does not
     * matter to the getters, but the nested level, badge and love-team types are ViewerBean's own,
     * so the two bean types cannot stand in for each other.
     */
    public static class ViewerBean {

        private String avatar;
        /**
         * An int that reads 0 when unset; nothing here guarantees the same userId is absent from
         * the guard or manager lists.
         */
        private int userId;
        /**
         * An ArrayList of ViewerBean's own LevelListBean, so the setter rejects both plain List
         * values and ManagerBean level objects.
         */
        private ArrayList<LiveHomeUserListInfo.ViewerBean.LevelListBean> levelList;
        private String nickName;
        private String headHanger;
        /**
         * Resolves to ViewerBean.LoveTeamTagInfoBean through Java's nested-name lookup, not to the
         * ManagerBean class with the same simple name.
         */
        private LoveTeamTagInfoBean loveTeamTagInfo;
        private int identity;
        private List<LiveHomeUserListInfo.ViewerBean.BadgeListBean> badgeList;
        private int prettyNum;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public ArrayList<LiveHomeUserListInfo.ViewerBean.LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(ArrayList<LiveHomeUserListInfo.ViewerBean.LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadHanger() {
            return headHanger;
        }

        public void setHeadHanger(String headHanger) {
            this.headHanger = headHanger;
        }

        public LoveTeamTagInfoBean getLoveTeamTagInfo() {
            return loveTeamTagInfo;
        }

        public void setLoveTeamTagInfo(LoveTeamTagInfoBean loveTeamTagInfo) {
            this.loveTeamTagInfo = loveTeamTagInfo;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public List<LiveHomeUserListInfo.ViewerBean.BadgeListBean> getBadgeList() {
            return badgeList;
        }

        public void setBadgeList(List<LiveHomeUserListInfo.ViewerBean.BadgeListBean> badgeList) {
            this.badgeList = badgeList;
        }

        public int getPrettyNum() {
            return prettyNum;
        }

        public void setPrettyNum(int prettyNum) {
            this.prettyNum = prettyNum;
        }

        /**
         * Same two string fields as ManagerBean.BadgeListBeanX, kept as a separate type for viewer
         * entries.
         */
        public static class BadgeListBean {

            private String goodsIcon;
            private String goodsType;

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public void setGoodsIcon(String goodsIcon) {
                this.goodsIcon = goodsIcon;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }
        }

        /**
         * Mirrors ManagerBean.LevelListBeanX; values must be copied field by field to move between
         * the two.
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

        /**
         * The viewer copy of the love-team tag; it has the same fields and null handling as the
         * manager version.
         */
        public static class LoveTeamTagInfoBean {

            private int loveLevelValue;
            private String teamName;

            public int getLoveLevelValue() {
                return loveLevelValue;
            }

            public void setLoveLevelValue(int loveLevelValue) {
                this.loveLevelValue = loveLevelValue;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }
        }
    }
}
