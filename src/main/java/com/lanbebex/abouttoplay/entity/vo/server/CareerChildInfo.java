package com.lanbebex.abouttoplay.entity.vo.server;

import java.io.Serializable;
import java.util.List;

public class CareerChildInfo implements Serializable {
    private int itemType;
    private boolean show;
    private String labelGroupName;
    private List<CareerChildInfo.LabelDTOsBean> labelDTOs;
    private int labelGroupId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getLabelGroupName() {
        return labelGroupName;
    }

    public void setLabelGroupName(String labelGroupName) {
        this.labelGroupName = labelGroupName;
    }

    public List<CareerChildInfo.LabelDTOsBean> getLabelDTOs() {
        return labelDTOs;
    }

    public void setLabelDTOs(List<CareerChildInfo.LabelDTOsBean> labelDTOs) {
        this.labelDTOs = labelDTOs;
    }

    public int getLabelGroupId() {
        return labelGroupId;
    }

    public void setLabelGroupId(int labelGroupId) {
        this.labelGroupId = labelGroupId;
    }

    public static class LabelDTOsBean implements Serializable {
    }
}
