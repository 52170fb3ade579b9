package com.lanbebex.tadpolelive.entity.LiveHome;

public class RoomRankInfo {

    public static class ListBean {
    }
}
