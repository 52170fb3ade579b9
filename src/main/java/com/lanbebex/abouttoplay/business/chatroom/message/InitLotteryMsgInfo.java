/*
 * Holds a lottery-start message: a nested InitMsgDTOBean with the lottery's settings, reward, user
 * and channel details, plus the owner channel id, added to ChatMsgInfoContext. Both classes have
 * only getters and setters, so nothing is computed, checked or kept consistent between fields.
 * Whatever builds the message fills the nested bean and attaches it with setInitMsgDTO. Readers
 * pull it back with getInitMsgDTO.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class InitLotteryMsgInfo extends ChatMsgInfoContext {

    /**
     * Null until setInitMsgDTO is called. The getter returns the stored instance, so changes made
     * through it affect this message.
     */
    private InitMsgDTOBean initMsgDTO;
    private int ownerChannelId;

    public InitMsgDTOBean getInitMsgDTO() {
        return initMsgDTO;
    }

    public void setInitMsgDTO(InitMsgDTOBean initMsgDTO) {
        this.initMsgDTO = initMsgDTO;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    /**
     * Serializable. Every field is a String, int or long, so any instance can be serialized
     * without restrictions on the stored values.
     */
    public static class InitMsgDTOBean implements java.io.Serializable {

        private String avatar;
        private int channelId;
        private String channelName;
        /**
         * countdown is an int and countdownMills a long, set independently, and nothing derives
         * one from the other. The long can hold values above 2,147,483,647, which countdown
         * cannot.
         */
        private int countdown;
        private long countdownMills;
        private int goodsId;
        /**
         * joinPassword and joinType are stored as given. This bean never checks one against the
         * other.
         */
        private String joinPassword;
        private String joinType;
        /**
         * A String, unlike the int ids around it. Compare values with equals, since == compares
         * references.
         */
        private String lotteryId;
        private String mikeType;
        private String modelType;
        private String name;
        private String nickname;
        /**
         * num and rewardNum are independent ints that default to 0. No relation between them is
         * enforced here.
         */
        private int num;
        private String pic;
        private String rewardDiy;
        private int rewardNum;
        private String rewardType;
        /**
         * superChannelId and channelId are separate fields, and nothing here keeps them related to
         * each other or to the outer ownerChannelId.
         */
        private int superChannelId;
        private int userId;
        private String userType;

        /**
         * The accessors are listed in a different order from the fields. This has no effect, since
         * each getter and setter pair touches only its own field.
         */
        public int getSuperChannelId() {
            return superChannelId;
        }

        public void setSuperChannelId(int superChannelId) {
            this.superChannelId = superChannelId;
        }

        public long getCountdownMills() {
            return countdownMills;
        }

        public void setCountdownMills(long countdownMills) {
            this.countdownMills = countdownMills;
        }

        public String getJoinPassword() {
            return joinPassword;
        }

        public void setJoinPassword(String joinPassword) {
            this.joinPassword = joinPassword;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getModelType() {
            return modelType;
        }

        public void setModelType(String modelType) {
            this.modelType = modelType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMikeType() {
            return mikeType;
        }

        public void setMikeType(String mikeType) {
            this.mikeType = mikeType;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getLotteryId() {
            return lotteryId;
        }

        public void setLotteryId(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        public String getRewardDiy() {
            return rewardDiy;
        }

        public void setRewardDiy(String rewardDiy) {
            this.rewardDiy = rewardDiy;
        }

        public String getJoinType() {
            return joinType;
        }

        public void setJoinType(String joinType) {
            this.joinType = joinType;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }
    }
}
