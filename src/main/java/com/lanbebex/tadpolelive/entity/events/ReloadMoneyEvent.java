/*
 * Carries a single long coin amount, which is 0 until setCoin is called.
 */
package com.lanbebex.tadpolelive.entity.events;

public class ReloadMoneyEvent {

    private long coin;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
