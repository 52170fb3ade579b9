package com.lanbebex.tadpolelive.entity.LiveHome;

public class HasJoinUserInfo {

    public static class RecordsBean {
    }
}
