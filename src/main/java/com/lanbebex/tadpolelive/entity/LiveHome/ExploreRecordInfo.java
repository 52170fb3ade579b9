package com.lanbebex.tadpolelive.entity.LiveHome;

public class ExploreRecordInfo {

    public static class ListBean {
    }
}
