package com.lanbebex.abouttoplay.entity.vo.server;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class CareerChildInfo implements Serializable, MultiItemEntity {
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
        private int labelId;
        private String labelName;
        private boolean checked;

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
