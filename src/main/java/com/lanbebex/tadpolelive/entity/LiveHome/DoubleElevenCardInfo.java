/*
 * Holds a ranking: a clearTimes count plus a list of rank entries, each with nickname, score and a
 * nested level object whose only field is USER_LEVEL.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class DoubleElevenCardInfo {

    private int clearTimes;
    private List<DoubleElevenCardInfo.RankListBean> rankList;

    public int getClearTimes() {
        return clearTimes;
    }

    public void setClearTimes(int clearTimes) {
        this.clearTimes = clearTimes;
    }

    public List<DoubleElevenCardInfo.RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<DoubleElevenCardInfo.RankListBean> rankList) {
        this.rankList = rankList;
    }

    /**
     * Entries stay in the order given to setRankList; nothing here sorts by score, so rank
     * position comes from the list index.
     */
    public static class RankListBean {

        /**
         * getUserLevelMap().getUSER_LEVEL() throws NullPointerException while this is unset.
         */
        private UserLevelMapBean userLevelMap;
        private String nickname;
        private int score;

        public UserLevelMapBean getUserLevelMap() {
            return userLevelMap;
        }

        public void setUserLevelMap(UserLevelMapBean userLevelMap) {
            this.userLevelMap = userLevelMap;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * Wraps one upper-case field, USER_LEVEL, whose accessors keep that spelling, e.g.
         * getUSER_LEVEL.
         */
        public static class UserLevelMapBean {

            private int USER_LEVEL;

            public int getUSER_LEVEL() {
                return USER_LEVEL;
            }

            public void setUSER_LEVEL(int USER_LEVEL) {
                this.USER_LEVEL = USER_LEVEL;
            }
        }
    }
}
