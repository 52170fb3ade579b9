package com.lanbebex.tadpolelive.entity.LiveHome;

/**
 * One gift shown in the room's gift animation queue, filled from the chat message that announced it.
 */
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
