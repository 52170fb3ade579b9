package com.lanbebex.tadpolelive.entity.LiveHome;

public class ExploreInfo {

    public static class BigGiftListBean {
    }

    public static class GiftListBean {
    }
}
