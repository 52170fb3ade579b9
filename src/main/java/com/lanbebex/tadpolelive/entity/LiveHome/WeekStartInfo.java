package com.lanbebex.tadpolelive.entity.LiveHome;

public class WeekStartInfo {

    public static class AnchorBean {
    }

    public static class RankListBean {
    }

    public static class RicherBean {
    }
}
