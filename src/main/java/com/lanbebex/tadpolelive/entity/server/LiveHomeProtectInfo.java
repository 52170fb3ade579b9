package com.lanbebex.tadpolelive.entity.server;

public class LiveHomeProtectInfo {

    public static class ListBean {

        public static class BadgeListBean {
        }

        public static class LevelListBean {
        }
    }
}
