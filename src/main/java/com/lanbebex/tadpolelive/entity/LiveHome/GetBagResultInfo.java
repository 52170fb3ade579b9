/*
 * Holds one integer amount; 0 until setAmount is called.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

public class GetBagResultInfo {

    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
