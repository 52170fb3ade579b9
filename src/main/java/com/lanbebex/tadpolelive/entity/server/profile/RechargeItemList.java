package com.lanbebex.tadpolelive.entity.server.profile;

public class RechargeItemList {

    public static class RechargeItem {
    }
}
