package com.lanbebex.tadpolelive.entity.LiveHome;

public class BoxRecordInfo {

    public static class ListBean {
    }
}
