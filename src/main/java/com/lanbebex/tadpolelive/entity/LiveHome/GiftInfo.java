package com.lanbebex.tadpolelive.entity.LiveHome;

public class GiftInfo {

    public int count;
    public int userId;
    public String userName;
    public int toUserId;
    public int giftId;
    public String giftName;
    public String userUrl;
    public String giftUrl;
    public int typeCount;
}
