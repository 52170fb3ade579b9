package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class LotteryCountdownConfig implements Serializable {
    private String minutes;

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
