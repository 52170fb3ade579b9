package com.lanbebex.tadpolelive.entity.LiveHome;

public class CurrentBoxRecordInfo {

    public static class RecordsBean {
    }
}
