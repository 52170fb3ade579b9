package com.lanbebex.tadpolelive.entity.server.profile;

public class DebrisListInfo {

    public static class ListBean {
    }
}
