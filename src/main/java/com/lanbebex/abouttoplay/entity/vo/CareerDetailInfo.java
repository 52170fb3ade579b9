/*
 * A serializable data holder for one career's details. It has text fields for requirements, names,
 * fee type and a demo picture, plus two lists of label groups. Each group in careerLabel and
 * specialLabel has an int id, a name, a type and its own list of labels, each label being an int
 * id and a name; special groups also carry a type name. Every member is a plain getter or setter
 * with no checks, so any field may be null, and lists are stored as passed rather than copied.
 */
package com.lanbebex.abouttoplay.entity.vo;

import java.io.Serializable;
import java.util.List;

public class CareerDetailInfo implements Serializable {
    /**
     * needIdentityVerified and needProAgreement are strings, not booleans, so callers must compare
     * their text rather than test them as flags.
     */
    private String needIdentityVerified;
    private String needProAgreement;
    private String categoryName;
    /**
     * require and videoRequire are two separate requirement texts, with no link kept between them.
     */
    private String require;
    private String videoRequire;
    /**
     * careerLabel and specialLabel use different nested types of nearly the same shape, so code
     * that walks both lists needs separate handling for each.
     */
    private List<CareerDetailInfo.CareerLabelBean> careerLabel;
    private List<CareerDetailInfo.SpecialLabelBean> specialLabel;
    private String demoPic;
    private String typeName;
    /**
     * feeType is stored as free text; no values are defined or checked here.
     */
    private String feeType;

    public String getNeedIdentityVerified() {
        return needIdentityVerified;
    }

    public void setNeedIdentityVerified(String needIdentityVerified) {
        this.needIdentityVerified = needIdentityVerified;
    }

    public String getNeedProAgreement() {
        return needProAgreement;
    }

    public void setNeedProAgreement(String needProAgreement) {
        this.needProAgreement = needProAgreement;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getVideoRequire() {
        return videoRequire;
    }

    public void setVideoRequire(String videoRequire) {
        this.videoRequire = videoRequire;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<CareerDetailInfo.CareerLabelBean> getCareerLabel() {
        return careerLabel;
    }

    public void setCareerLabel(List<CareerDetailInfo.CareerLabelBean> careerLabel) {
        this.careerLabel = careerLabel;
    }

    public List<CareerDetailInfo.SpecialLabelBean> getSpecialLabel() {
        return specialLabel;
    }

    public void setSpecialLabel(List<CareerDetailInfo.SpecialLabelBean> specialLabel) {
        this.specialLabel = specialLabel;
    }

    public String getDemoPic() {
        return demoPic;
    }

    public void setDemoPic(String demoPic) {
        this.demoPic = demoPic;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    /**
     * One group in careerLabel. Its labelGroupId is an int, unlike the string ids in
     * CareerLabelVo.
     */
    public static class CareerLabelBean implements Serializable {
        private List<CareerDetailInfo.CareerLabelBean.LabelDTOsBean> labelDTOs;
        /**
         * Reads as 0 when it was never set.
         */
        private int labelGroupId;
        private String labelGroupName;
        private String labelGroupType;

        /**
         * May be null, and is returned without copying.
         */
        public List<CareerDetailInfo.CareerLabelBean.LabelDTOsBean> getLabelDTOs() {
            return labelDTOs;
        }

        public void setLabelDTOs(List<CareerDetailInfo.CareerLabelBean.LabelDTOsBean> labelDTOs) {
            this.labelDTOs = labelDTOs;
        }

        public int getLabelGroupId() {
            return labelGroupId;
        }

        public void setLabelGroupId(int labelGroupId) {
            this.labelGroupId = labelGroupId;
        }

        public String getLabelGroupName() {
            return labelGroupName;
        }

        public void setLabelGroupName(String labelGroupName) {
            this.labelGroupName = labelGroupName;
        }

        public String getLabelGroupType() {
            return labelGroupType;
        }

        public void setLabelGroupType(String labelGroupType) {
            this.labelGroupType = labelGroupType;
        }

        /**
         * A single label in a career label group: an int id (0 until set) and a name.
         */
        public static class LabelDTOsBean implements Serializable {
            private int labelId;
            private String labelName;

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
        }
    }

    /**
     * One group in specialLabel. It has the same members as CareerLabelBean plus
     * labelGroupTypeName, and its labels use the LabelDTOsBeanX type.
     */
    public static class SpecialLabelBean implements Serializable {
        private List<CareerDetailInfo.SpecialLabelBean.LabelDTOsBeanX> labelDTOs;
        private int labelGroupId;
        private String labelGroupName;
        private String labelGroupType;
        /**
         * Only special label groups have this field; CareerLabelBean has no counterpart.
         */
        private String labelGroupTypeName;

        public List<CareerDetailInfo.SpecialLabelBean.LabelDTOsBeanX> getLabelDTOs() {
            return labelDTOs;
        }

        public void setLabelDTOs(List<CareerDetailInfo.SpecialLabelBean.LabelDTOsBeanX> labelDTOs) {
            this.labelDTOs = labelDTOs;
        }

        public int getLabelGroupId() {
            return labelGroupId;
        }

        public void setLabelGroupId(int labelGroupId) {
            this.labelGroupId = labelGroupId;
        }

        public String getLabelGroupName() {
            return labelGroupName;
        }

        public void setLabelGroupName(String labelGroupName) {
            this.labelGroupName = labelGroupName;
        }

        public String getLabelGroupType() {
            return labelGroupType;
        }

        public void setLabelGroupType(String labelGroupType) {
            this.labelGroupType = labelGroupType;
        }

        public String getLabelGroupTypeName() {
            return labelGroupTypeName;
        }

        public void setLabelGroupTypeName(String labelGroupTypeName) {
            this.labelGroupTypeName = labelGroupTypeName;
        }

        /**
         * Has the same fields as LabelDTOsBean but is a distinct type, so a label of one type
         * cannot be passed where the other is expected.
         */
        public static class LabelDTOsBeanX implements Serializable {
            private int labelId;
            private String labelName;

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
        }
    }
}
