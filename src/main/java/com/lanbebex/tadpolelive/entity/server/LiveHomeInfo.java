package com.lanbebex.tadpolelive.entity.server;

public class LiveHomeInfo {

    public static class OwnerAnchorBean {

        public static class LevelListBean {
        }
    }
}
