/*
 * A generic list page: a total count beside a list of T. Neither field is checked against the
 * other, so total need not equal list.size().
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

public class DataNode<T> implements Serializable {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
