/*
 * A serializable flat label record with a label's id and name and its group's id and type. All
 * four are strings, including the ids. This differs from the int ids in the nested label types of
 * CareerDetailInfo, so ids moved between the two need converting.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;

public class CareerLabelVo implements Serializable {
    private String labelGroupId;
    private String labelGroupType;
    private String labelId;
    private String labelName;

    public String getLabelGroupId() {
        return labelGroupId;
    }

    public void setLabelGroupId(String labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    public String getLabelGroupType() {
        return labelGroupType;
    }

    public void setLabelGroupType(String labelGroupType) {
        this.labelGroupType = labelGroupType;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
