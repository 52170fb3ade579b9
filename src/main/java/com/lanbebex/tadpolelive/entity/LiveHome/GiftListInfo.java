package com.lanbebex.tadpolelive.entity.LiveHome;

public class GiftListInfo {

    public static class ListBeanX {

        public static class ListBean {
        }
    }
}
