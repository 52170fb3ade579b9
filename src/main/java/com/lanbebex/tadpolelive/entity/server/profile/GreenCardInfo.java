package com.lanbebex.tadpolelive.entity.server.profile;

public class GreenCardInfo {

    public static class CustomerServiceBean {
    }
}
