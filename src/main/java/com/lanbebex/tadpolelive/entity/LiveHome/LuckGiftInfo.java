package com.lanbebex.tadpolelive.entity.LiveHome;

public class LuckGiftInfo {

    public static class PrizesBean {
    }
}
