package com.lanbebex.tadpolelive.entity.LiveHome;

public class LoveTeamInfo {

    public static class FeaturesBean {
    }

    public static class GoodsListBean {
    }
}
