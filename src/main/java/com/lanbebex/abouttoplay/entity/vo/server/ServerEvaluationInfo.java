package com.lanbebex.abouttoplay.entity.vo.server;

import java.io.Serializable;
import java.util.List;

public class ServerEvaluationInfo implements Serializable {
    private List<LabelDTOsBean> labelDTOs;
    private int totalRows;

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

    public List<LabelDTOsBean> getLabelDTOs() {
        return labelDTOs;
    }

    public void setLabelDTOs(List<LabelDTOsBean> labelDTOs) {
        this.labelDTOs = labelDTOs;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }
}
