package com.lanbebex.abouttoplay.entity.vo.chatroom;

import java.io.Serializable;

public class VoiceRoomDispatchMatchOrderInfo implements Serializable {
    private String channelCover;
    private String channelName;
    private VoiceRoomDispatchMatchOrderInfo.ConditionBean condition;
    private int dispatchId;
    private int channelId;
    private String content;
    private String sendTime;

    public String getChannelCover() {
        return channelCover;
    }

    public void setChannelCover(String channelCover) {
        this.channelCover = channelCover;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public VoiceRoomDispatchMatchOrderInfo.ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(VoiceRoomDispatchMatchOrderInfo.ConditionBean condition) {
        this.condition = condition;
    }

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public static class ConditionBean implements Serializable {
        private String payAssetType;
        private int payAssetNum;
        private String unit;
        private int number;
        private String sex;
        private String careerName;
        private int minPrice;
        private int maxPrice;
        private String requirement;

        public String getPayAssetType() {
            return payAssetType;
        }

        public void setPayAssetType(String payAssetType) {
            this.payAssetType = payAssetType;
        }

        public int getPayAssetNum() {
            return payAssetNum;
        }

        public void setPayAssetNum(int payAssetNum) {
            this.payAssetNum = payAssetNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCareerName() {
            return careerName;
        }

        public void setCareerName(String careerName) {
            this.careerName = careerName;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }
    }
}
