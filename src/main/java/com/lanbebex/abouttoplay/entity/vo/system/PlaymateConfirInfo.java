package com.lanbebex.abouttoplay.entity.vo.system;

import java.io.Serializable;

public class PlaymateConfirInfo implements Serializable {
    private String avatar;
    private String nickName;
    private CareerBean career;
    private String birthDate;
    private String sex;
    private long dispatchRecordId;
    private int userId;
    private String imAccountId;
    private int dispatchId;
    private boolean cancel;
    private boolean outTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public CareerBean getCareer() {
        return career;
    }

    public void setCareer(CareerBean career) {
        this.career = career;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getDispatchRecordId() {
        return dispatchRecordId;
    }

    public void setDispatchRecordId(long dispatchRecordId) {
        this.dispatchRecordId = dispatchRecordId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getImAccountId() {
        return imAccountId;
    }

    public void setImAccountId(String imAccountId) {
        this.imAccountId = imAccountId;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isOutTime() {
        return outTime;
    }

    public void setOutTime(boolean outTime) {
        this.outTime = outTime;
    }

    public static class CareerBean implements Serializable {
        private String careerIcon;
        private String careerName;
        private int fee;
        private String feeUnit;
        private String voiceIntroduce;
        private int careerId;

        public String getCareerIcon() {
            return careerIcon;
        }

        public void setCareerIcon(String careerIcon) {
            this.careerIcon = careerIcon;
        }

        public String getCareerName() {
            return careerName;
        }

        public void setCareerName(String careerName) {
            this.careerName = careerName;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getFeeUnit() {
            return feeUnit;
        }

        public void setFeeUnit(String feeUnit) {
            this.feeUnit = feeUnit;
        }

        public String getVoiceIntroduce() {
            return voiceIntroduce;
        }

        public void setVoiceIntroduce(String voiceIntroduce) {
            this.voiceIntroduce = voiceIntroduce;
        }

        public int getCareerId() {
            return careerId;
        }

        public void setCareerId(int careerId) {
            this.careerId = careerId;
        }
    }
}
