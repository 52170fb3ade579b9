package com.lanbebex.tadpolelive.entity.LiveHome;

public class RedBagRecordSendInfo {

    public static class RecordsBean {
    }
}
