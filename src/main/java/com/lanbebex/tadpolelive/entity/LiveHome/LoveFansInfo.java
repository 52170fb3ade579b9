package com.lanbebex.tadpolelive.entity.LiveHome;

public class LoveFansInfo {

    public static class ListBean {
    }
}
