/*
 * A page of GuardInfo entries with a total, shaped like DataNode<GuardInfo> but a separate type.
 * The total is not derived from the list, so the two can differ.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import com.lanbebex.abouttoplay.entity.vo.career.GuardInfo;
import java.io.Serializable;
import java.util.List;

public class GuardContribution implements Serializable {
    private List<GuardInfo> list;
    private int total;

    public List<GuardInfo> getList() {
        return list;
    }

    public void setList(List<GuardInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
