package com.lanbebex.tadpolelive.entity.LiveHome;

public class ProtectInfo {

    public static class ListBean {
    }
}
