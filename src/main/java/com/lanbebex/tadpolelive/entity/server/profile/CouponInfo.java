package com.lanbebex.tadpolelive.entity.server.profile;

public class CouponInfo {

    public static class ListBean {
    }
}
