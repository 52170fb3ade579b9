/*
 * Holds one ranking: an ordered list of RankListBean rows and an awardTxt string. Each row carries
 * an avatar, a nickname, ids and levels as ints, a team name and the ranked value.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class RankInfo {

    /**
     * Null until set; the list keeps the order it was filled in and no sorting happens here, so a
     * row's position is whatever the source gave.
     */
    private List<RankInfo.RankListBean> rankList;
    private String awardTxt;

    public List<RankInfo.RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankInfo.RankListBean> rankList) {
        this.rankList = rankList;
    }

    public String getAwardTxt() {
        return awardTxt;
    }

    public void setAwardTxt(String awardTxt) {
        this.awardTxt = awardTxt;
    }

    public static class RankListBean {

        private String avatar;
        private String nickname;
        private int userId;
        /**
         * gender, level and royalLevel are ints with no range checked here, and each reads 0 when
         * unset.
         */
        private int gender;
        private int level;
        /**
         * The ranked value is a string, not a number, so sorting rows by it compares text, and "9"
         * sorts after "10" in a string comparison.
         */
        private String value;
        private String teamName;
        private int royalLevel;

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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getRoyalLevel() {
            return royalLevel;
        }

        public void setRoyalLevel(int royalLevel) {
            this.royalLevel = royalLevel;
        }
    }
}
