/*
 * A MessageEvent subclass carrying a list of ScopeInfo items, set once in the constructor; the
 * same list reference is stored and handed back by the getter.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;

import java.util.List;

public class MyYwScopeInfoEvent extends MessageEvent {

    private List<ScopeInfo> detailInfoList;

    public MyYwScopeInfoEvent(List<ScopeInfo> detailInfoList) {
        this.detailInfoList = detailInfoList;
    }

    public List<ScopeInfo> getDetailInfoList() {
        return detailInfoList;
    }
}
