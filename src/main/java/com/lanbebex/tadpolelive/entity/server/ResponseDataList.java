package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

/**
 * A page of list data as the live server returns it; list holds the entries.
 */
public class ResponseDataList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
