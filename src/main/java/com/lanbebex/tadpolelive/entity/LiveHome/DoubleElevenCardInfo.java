package com.lanbebex.tadpolelive.entity.LiveHome;

public class DoubleElevenCardInfo {

    public static class RankListBean {
    }
}
