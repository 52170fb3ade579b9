package com.lanbebex.tadpolelive.entity.LiveHome;

public class RoomSingleUserInfo {

    public static class BadgeListBean {
    }

    public static class LevelListBean {
    }
}
