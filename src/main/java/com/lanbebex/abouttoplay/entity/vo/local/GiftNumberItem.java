/*
 * Pairs a gift count with a description label. The only constructor takes both values, so there is
 * no no-argument constructor.
 */
package com.lanbebex.abouttoplay.entity.vo.local;

import java.io.Serializable;

public class GiftNumberItem implements Serializable {
    private int number;
    private String desc;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public GiftNumberItem(int number, String desc) {
        this.number = number;
        this.desc = desc;
    }
}
