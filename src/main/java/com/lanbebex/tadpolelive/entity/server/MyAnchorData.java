/*
 * Wraps a list of AnchorItem entries; the list is null until setList is called, and the getter
 * returns that same reference.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import java.util.List;

public class MyAnchorData {

    private List<AnchorItem> list;

    public List<AnchorItem> getList() {
        return list;
    }

    public void setList(List<AnchorItem> list) {
        this.list = list;
    }
}
