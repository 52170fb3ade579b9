package com.lanbebex.tadpolelive.entity.server.profile;

public class AccountInfo {

    public static class LevelListBean {
    }

    public static class WealthBean {
    }
}
