package com.lanbebex.tadpolelive.entity.server.profile;

public class SyntheticListInfo {

    public static class ListBean {

        public static class DetailDtoBean {
        }
    }
}
