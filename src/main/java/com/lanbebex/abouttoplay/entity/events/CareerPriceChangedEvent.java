/*
 * Pairs a career id with its price, both ints fixed at construction. The inherited MessageEvent
 * fields keep their default values.
 */
package com.lanbebex.abouttoplay.entity.events;

public class CareerPriceChangedEvent extends MessageEvent {
    private int careerId;
    private int price;

    public CareerPriceChangedEvent(int careerId, int price) {
        this.careerId = careerId;
        this.price = price;
    }

    public int getCareerId() {
        return careerId;
    }

    public int getPrice() {
        return price;
    }
}
