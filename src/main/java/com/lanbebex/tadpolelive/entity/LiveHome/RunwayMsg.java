/*
 * Wraps a list of ListBean messages. Each message holds nicknames, gift details, a seconds value,
 * a cache flag, long date and point values, and a nested LevelValueBean with two level numbers.
 * Every member is stored and returned as given, with no checks or derived values.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RunwayMsg {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String nickname;
        private String toNickname;
        private int count;
        private int seconds;
        /**
         * cacheIt is only a stored flag; nothing in this class acts on it, so any caching decision
         * lies with whoever reads isCacheIt.
         */
        private boolean cacheIt;
        private int goodsPicId;
        private String goodsName;
        private String runwayAppend;
        private String userType;
        /**
         * Null until setLevelValue is called, so getLevelValue().getROYAL_LEVEL() throws a
         * NullPointerException on a row whose level value was never set.
         */
        private LevelValueBean levelValue;
        private long dateLong;
        private int anchorId;
        /**
         * dateLong and runwayPoint are long, unlike the int ids and counts, so they can hold
         * values above Integer.MAX_VALUE.
         */
        private long runwayPoint;
        /**
         * The explicit 0 equals the int default, so a row built without setAppTrackPicId reports 0
         * either way.
         */
        private int appTrackPicId = 0;     //轨道贴图id

        public int getAppTrackPicId() {
            return appTrackPicId;
        }

        public void setAppTrackPicId(int appTrackPicId) {
            this.appTrackPicId = appTrackPicId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getToNickname() {
            return toNickname;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsPicId() {
            return goodsPicId;
        }

        public void setGoodsPicId(int goodsPicId) {
            this.goodsPicId = goodsPicId;
        }

        public String getRunwayAppend() {
            return runwayAppend;
        }

        public void setRunwayAppend(String runwayAppend) {
            this.runwayAppend = runwayAppend;
        }

        public boolean isCacheIt() {
            return cacheIt;
        }

        public void setCacheIt(boolean cacheIt) {
            this.cacheIt = cacheIt;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public long getDateLong() {
            return dateLong;
        }

        public void setDateLong(long dateLong) {
            this.dateLong = dateLong;
        }

        public LevelValueBean getLevelValue() {
            return levelValue;
        }

        public void setLevelValue(LevelValueBean levelValue) {
            this.levelValue = levelValue;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public long getRunwayPoint() {
            return runwayPoint;
        }

        public void setRunwayPoint(long runwayPoint) {
            this.runwayPoint = runwayPoint;
        }

        /**
         * Holds two int levels under upper-case field names, and the accessors keep that case as
         * getROYAL_LEVEL and getUSER_LEVEL; both read 0 when unset, and renaming either field
         * changes the property name bean-style tools derive.
         */
        public static class LevelValueBean {

            private int ROYAL_LEVEL;
            private int USER_LEVEL;

            public int getROYAL_LEVEL() {
                return ROYAL_LEVEL;
            }

            public void setROYAL_LEVEL(int ROYAL_LEVEL) {
                this.ROYAL_LEVEL = ROYAL_LEVEL;
            }

            public int getUSER_LEVEL() {
                return USER_LEVEL;
            }

            public void setUSER_LEVEL(int USER_LEVEL) {
                this.USER_LEVEL = USER_LEVEL;
            }
        }
    }
}
