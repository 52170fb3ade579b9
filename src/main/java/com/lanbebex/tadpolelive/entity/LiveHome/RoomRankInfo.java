/*
 * Holds a list of ListBean rows, each with an int value, avatar, nickname and int level. No rank
 * number is stored and nothing is sorted here, so the order is whatever order the list was set in.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomRankInfo {

    private List<RoomRankInfo.ListBean> list;

    public List<RoomRankInfo.ListBean> getList() {
        return list;
    }

    public void setList(List<RoomRankInfo.ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Held as an int, so it cannot go above Integer.MAX_VALUE (2147483647).
         */
        private int value;
        private String avatar;
        private String nickname;
        private int level;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
