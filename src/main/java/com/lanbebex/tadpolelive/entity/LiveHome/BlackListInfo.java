package com.lanbebex.tadpolelive.entity.LiveHome;

public class BlackListInfo {

    public static class ListBean {
    }
}
