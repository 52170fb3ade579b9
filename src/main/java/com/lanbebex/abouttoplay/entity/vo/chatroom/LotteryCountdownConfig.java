/*
 * Serializable holder of one int minutes value, which stays 0 until setMinutes is called.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class LotteryCountdownConfig implements Serializable {
    private int minutes;

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
