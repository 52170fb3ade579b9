package com.lanbebex.tadpolelive.entity.LiveHome;

public class EnterRoomUserInfo {

    public static class LevelListBean {
    }
}
