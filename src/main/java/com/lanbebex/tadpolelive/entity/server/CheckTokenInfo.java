package com.lanbebex.tadpolelive.entity.server;

public class CheckTokenInfo {

    public static class RoomServerListBean {
    }
}
