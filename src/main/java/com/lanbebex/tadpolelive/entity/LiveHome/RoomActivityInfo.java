package com.lanbebex.tadpolelive.entity.LiveHome;

public class RoomActivityInfo {

    public static class ActivityBean {
    }
}
