/*
 * Pairs a list of ProgramInfo entries with a totalCount int; the count is stored on its own and
 * never derived from list.size(), so the two can differ.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import java.util.List;

public class AttentionData {

    private List<ProgramInfo> list;
    private int totalCount;

    public List<ProgramInfo> getList() {
        return list;
    }

    public void setList(List<ProgramInfo> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
