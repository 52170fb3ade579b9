/*
 * A dispatch match event with an eventCode and a status string. Its nested
 * DispatchMatchOrderDetailInfo holds an avatar and nickname, a send time, leftTime, matchId,
 * userId and fromUserId, content and a ConditionBean. ConditionBean lists the terms: payAssetType
 * and payAssetNum, unit, number, sex, careerName, minPrice, maxPrice and requirement. Serialising
 * the outer object also serialises data and condition, which works only while each nested type
 * stays Serializable.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class DispatchMatchOrderInfo implements Serializable {
    /**
     * Null until set. Guard getData before any nested call, since getData().getCondition() throws
     * when data is missing.
     */
    private DispatchMatchOrderDetailInfo data;
    private String eventCode;
    /**
     * Kept as a string. Nothing here limits its values or ties it to eventCode.
     */
    private String status;

    public DispatchMatchOrderDetailInfo getData() {
        return data;
    }

    public void setData(DispatchMatchOrderDetailInfo data) {
        this.data = data;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DispatchMatchOrderDetailInfo implements Serializable {
        private String avatar;
        private String nickname;
        private String sendTime;
        /**
         * An int with no unit given here. It is stored as received and is not counted down by this
         * class.
         */
        private int leftTime;
        /**
         * Null until set. It nests one level further, so its full type name is
         * DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean.
         */
        private DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean condition;
        /**
         * matchId, userId and fromUserId are ints, so each reads as 0 when unset. fromUserId is an
         * int here but a String in InteractiveMessageVo.InteractiveMessage.
         */
        private int matchId;
        private int userId;
        private int fromUserId;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean getCondition() {
            return condition;
        }

        public void setCondition(DispatchMatchOrderInfo.DispatchMatchOrderDetailInfo.ConditionBean condition) {
            this.condition = condition;
        }

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public static class ConditionBean implements Serializable {
            private String payAssetType;
            /**
             * payAssetNum is an int kept apart from payAssetType, and nothing converts between
             * them.
             */
            private int payAssetNum;
            private String unit;
            /**
             * An int that reads 0 when unset. No lower or upper bound is enforced.
             */
            private int number;
            private String sex;
            private String careerName;
            /**
             * minPrice and maxPrice are separate ints, and nothing checks that minPrice is at most
             * maxPrice. For example, a condition of 50 and 30 is stored as given.
             */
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
}
