/*
 * Keeps the list reference given to the constructor and returns it as is. The list is not copied,
 * so later edits to it show through getDataList().
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.community.CommunityCircleInfo;

import java.util.List;

public class CommunityHotCircleInfoListEvent {
    private List<CommunityCircleInfo> dataList;

    public CommunityHotCircleInfoListEvent(List<CommunityCircleInfo> dataList) {
        this.dataList = dataList;
    }

    public List<CommunityCircleInfo> getDataList() {
        return dataList;
    }
}
