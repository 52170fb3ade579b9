package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

/**
 * Holds two ranking lists, anchor and richer. Each AnchorBean has a list of RankListBean rows plus
 * one RankTargetDataBean with a picture and a name, while each RicherBean has only the rows. Both
 * wrappers use the same RankListBean row class, so a change to its fields affects both rankings.
 */
public class WeekStartInfo {

    /**
     * Both fields are lists of wrappers, so the rows of a ranking are found at
     * getAnchor().get(i).getRankList() rather than on this object directly, and any of these
     * levels can be null if it was never set.
     */
    private List<AnchorBean> anchor;
    private List<RicherBean> richer;

    public List<AnchorBean> getAnchor() {
        return anchor;
    }

    public void setAnchor(List<AnchorBean> anchor) {
        this.anchor = anchor;
    }

    public List<RicherBean> getRicher() {
        return richer;
    }

    public void setRicher(List<RicherBean> richer) {
        this.richer = richer;
    }

    public static class AnchorBean {

        private List<RankListBean> rankList;
        /**
         * Only the anchor side has a target entry, and RicherBean has nothing matching it.
         */
        private RankTargetDataBean rankTargetData;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public RankTargetDataBean getRankTargetData() {
            return rankTargetData;
        }

        public void setRankTargetData(RankTargetDataBean rankTargetData) {
            this.rankTargetData = rankTargetData;
        }
    }

    /**
     * A static nested class shared by both wrappers, so rows can be built without a WeekStartInfo
     * instance.
     */
    public static class RankListBean {

        private String avatar;
        private int level;
        private String nickname;
        private String userType;
        /**
         * value and times are separate ints, and neither is derived from the other here.
         */
        private int value;
        private int times;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }

    public static class RicherBean {

        private List<RankListBean> rankList;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }
    }

    public static class RankTargetDataBean {

        private String pic;
        private String name;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
