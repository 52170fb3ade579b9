package com.lanbebex.tadpolelive.entity.server;

public class BannerList {

    public static class BannerInfo {
    }
}
