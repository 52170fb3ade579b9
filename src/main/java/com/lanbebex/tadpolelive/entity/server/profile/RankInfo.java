package com.lanbebex.tadpolelive.entity.server.profile;

public class RankInfo {

    public static class RankListBean {
    }
}
