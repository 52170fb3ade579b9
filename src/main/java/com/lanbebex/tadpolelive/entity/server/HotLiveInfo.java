package com.lanbebex.tadpolelive.entity.server;

public class HotLiveInfo {

    public static class TopList {
    }
}
