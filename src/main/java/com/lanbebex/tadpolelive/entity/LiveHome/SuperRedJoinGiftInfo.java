package com.lanbebex.tadpolelive.entity.LiveHome;

public class SuperRedJoinGiftInfo {

    public static class ListBean {
    }
}
