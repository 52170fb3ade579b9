package com.lanbebex.tadpolelive.entity.LiveHome;

public class RoomListInfo {

    public static class ListBean {
    }
}
