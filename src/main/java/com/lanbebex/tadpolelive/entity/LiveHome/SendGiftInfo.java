/*
 * Carries one long coin value through a getter and setter.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class SendGiftInfo {

    private long coin;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
