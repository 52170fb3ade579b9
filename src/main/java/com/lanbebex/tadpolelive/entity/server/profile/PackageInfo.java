package com.lanbebex.tadpolelive.entity.server.profile;

public class PackageInfo {

    public static class ListBean {
    }
}
