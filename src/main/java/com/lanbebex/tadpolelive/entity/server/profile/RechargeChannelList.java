package com.lanbebex.tadpolelive.entity.server.profile;

public class RechargeChannelList {

    public static class RechargeChannel {
    }
}
