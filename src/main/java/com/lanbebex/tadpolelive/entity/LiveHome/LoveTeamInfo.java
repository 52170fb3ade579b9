/*
 * Holds a team's profile: name, introduction, id, level, a rank text and my own rank, and two
 * intimacy totals. It also holds a join flag and lists of goods (type and coin) and feature icons.
 * The class has only getters and setters, no logic.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LoveTeamInfo {

    private String teamName;
    private String introduction;
    /**
     * monthIntimacy and intimacy are long, leaving room past the int limit of 2147483647.
     */
    private long monthIntimacy;
    /**
     * rank is a String while myRank is an int, so comparing them needs a conversion such as
     * Integer.parseInt(rank), which throws on non-numeric text.
     */
    private String rank;
    private int teamId;
    private long intimacy;
    private int level;
    /**
     * The getter is isIsJoin, the is-prefix added to a field already named isJoin.
     */
    private boolean isJoin;
    /**
     * goodsList and features read null until set.
     */
    private List<GoodsListBean> goodsList;
    private int myRank;
    private List<LoveTeamInfo.FeaturesBean> features;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getMonthIntimacy() {
        return monthIntimacy;
    }

    public void setMonthIntimacy(long monthIntimacy) {
        this.monthIntimacy = monthIntimacy;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public List<LoveTeamInfo.FeaturesBean> getFeatures() {
        return features;
    }

    public void setFeatures(List<LoveTeamInfo.FeaturesBean> features) {
        this.features = features;
    }

    public static class FeaturesBean {

        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class GoodsListBean {

        private int type;
        /**
         * An int, unlike the long coin in BroadMessageInfo.
         */
        private int coin;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
