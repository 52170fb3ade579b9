/*
 * Holds a team's member list: a teamName plus members, each with user id, nickname, score,
 * loveLevel and a last update time.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class LoveFansInfo {

    /**
     * Reads null until setList runs, so check it before iterating.
     */
    private List<LoveFansInfo.ListBean> list;
    private String teamName;

    public List<LoveFansInfo.ListBean> getList() {
        return list;
    }

    public void setList(List<LoveFansInfo.ListBean> list) {
        this.list = list;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public static class ListBean {

        private int userId;
        private String nickname;
        /**
         * Stored as text, so comparing entries compares strings unless they are parsed first.
         */
        private String lastUpdateTime;
        /**
         * score and loveLevel are separate ints; nothing here derives one from the other, and both
         * read 0 until set.
         */
        private int score;
        private int loveLevel;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getLoveLevel() {
            return loveLevel;
        }

        public void setLoveLevel(int loveLevel) {
            this.loveLevel = loveLevel;
        }
    }
}
