/*
 * Holds the data of a sub-channel modification message: a nested ChannelSubBean plus parent,
 * operator and owner ids, added to ChatMsgInfoContext, with only getters and setters and no checks
 * or derived values.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgModifySubChannelInfo  extends ChatMsgInfoContext {

    private ChannelSubBean channelSub;
    /**
     * A primitive int here, so it reads 0 when unset rather than null. Passing
     * ChatMsgModifyChannelInfo's nullable Integer straight into setFatherChannelId unboxes it and
     * throws NullPointerException when that value is null.
     */
    private int fatherChannelId;
    private int operateId;
    private int ownerChannelId;

    public ChannelSubBean getChannelSub() {
        return channelSub;
    }

    public void setChannelSub(ChannelSubBean channelSub) {
        this.channelSub = channelSub;
    }

    public int getFatherChannelId() {
        return fatherChannelId;
    }

    public void setFatherChannelId(int fatherChannelId) {
        this.fatherChannelId = fatherChannelId;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    /**
     * Serializable. channelSubs is the only Object-typed field, and a non-serializable value
     * stored there makes serialization fail.
     */
    public static class ChannelSubBean implements java.io.Serializable {


        /**
         * Kept as a single string. No splitting or parsing of its contents happens in this bean.
         */
        private String accessIdentitys;
        private int channelId;
        private int channelLevel;
        private String channelName;
        /**
         * Typed Object, so any value or null is accepted. Callers must check the runtime type
         * before casting it.
         */
        private Object channelSubs;
        private int fitmentId;
        /**
         * A primitive int, defaulting to 0, unlike the Object-typed onlineNum in
         * ChatMsgModifyChannelInfo.ChannelSubBean's sibling ChannelBean.
         */
        private int onlineNum;
        /**
         * Free text with no allowed values enforced.
         */
        private String pwdStatus;

        public String getAccessIdentitys() {
            return accessIdentitys;
        }

        public void setAccessIdentitys(String accessIdentitys) {
            this.accessIdentitys = accessIdentitys;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public int getChannelLevel() {
            return channelLevel;
        }

        public void setChannelLevel(int channelLevel) {
            this.channelLevel = channelLevel;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public Object getChannelSubs() {
            return channelSubs;
        }

        public void setChannelSubs(Object channelSubs) {
            this.channelSubs = channelSubs;
        }

        public int getFitmentId() {
            return fitmentId;
        }

        public void setFitmentId(int fitmentId) {
            this.fitmentId = fitmentId;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public String getPwdStatus() {
            return pwdStatus;
        }

        public void setPwdStatus(String pwdStatus) {
            this.pwdStatus = pwdStatus;
        }
    }
}
