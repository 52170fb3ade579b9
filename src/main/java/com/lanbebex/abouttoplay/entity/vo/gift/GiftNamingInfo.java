/*
 * Holds the naming state of a gift: whether it is overdue or editable, the named text, and its
 * start and end times as strings. The two flags are independent booleans that default to false,
 * and nothing checks that startTime comes before endTime.
 */
package com.lanbebex.abouttoplay.entity.vo.gift;

import java.io.Serializable;

public class GiftNamingInfo implements Serializable {
    private boolean overdue;
    private boolean editable;
    private String namedContent;
    private String startTime;
    private String endTime;

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getNamedContent() {
        return namedContent;
    }

    public void setNamedContent(String namedContent) {
        this.namedContent = namedContent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
