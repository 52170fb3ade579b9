package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class DataNode<T> implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
