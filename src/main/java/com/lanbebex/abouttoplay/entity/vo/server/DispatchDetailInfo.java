package com.lanbebex.abouttoplay.entity.vo.server;

import java.io.Serializable;
import java.util.List;

public class DispatchDetailInfo implements Serializable {
    private List<DispatchDetailInfo.EvaluatedLabelBean> evaluatedLabel;
    private List<DispatchDetailInfo.CareerLabelDTOBean> careerLabelDTO;
    private CareerServiceTimesInfoBean careerServiceTimesInfo;
    private int lastTenTimesScore;

    public List<DispatchDetailInfo.EvaluatedLabelBean> getEvaluatedLabel() {
        return evaluatedLabel;
    }

    public void setEvaluatedLabel(List<DispatchDetailInfo.EvaluatedLabelBean> evaluatedLabel) {
        this.evaluatedLabel = evaluatedLabel;
    }

    public List<DispatchDetailInfo.CareerLabelDTOBean> getCareerLabelDTO() {
        return careerLabelDTO;
    }

    public void setCareerLabelDTO(List<DispatchDetailInfo.CareerLabelDTOBean> careerLabelDTO) {
        this.careerLabelDTO = careerLabelDTO;
    }

    public CareerServiceTimesInfoBean getCareerServiceTimesInfo() {
        return careerServiceTimesInfo;
    }

    public void setCareerServiceTimesInfo(CareerServiceTimesInfoBean careerServiceTimesInfo) {
        this.careerServiceTimesInfo = careerServiceTimesInfo;
    }

    public int getLastTenTimesScore() {
        return lastTenTimesScore;
    }

    public void setLastTenTimesScore(int lastTenTimesScore) {
        this.lastTenTimesScore = lastTenTimesScore;
    }

    public static class EvaluatedLabelBean implements Serializable {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }

    public static class CareerLabelDTOBean implements Serializable {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }

    public static class CareerServiceTimesInfoBean implements Serializable {
        private String serviceScoreTimes;
        private int serviceTimes;

        public String getServiceScoreTimes() {
            return serviceScoreTimes;
        }

        public void setServiceScoreTimes(String serviceScoreTimes) {
            this.serviceScoreTimes = serviceScoreTimes;
        }

        public int getServiceTimes() {
            return serviceTimes;
        }

        public void setServiceTimes(int serviceTimes) {
            this.serviceTimes = serviceTimes;
        }
    }
}
