/*
 * Data holder for a sub-channel add or delete event: the affected channel as a nested
 * ChannelSubBean plus the surrounding channel ids. Values are only stored and returned; nothing
 * here validates or converts them.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgAddDeleteSubChannelInfo extends ChatMsgInfoContext {

    /**
     * Null until set; serializing this object also serializes this bean.
     */
    private ChannelSubBean channelSub;
    private int fatherChannelId;
    /**
     * Typed as Object, so it holds whatever was assigned and callers must check and cast it;
     * default Java serialization throws NotSerializableException if the stored value is not
     * Serializable.
     */
    private Object operateId;
    private int ownerChannelId;
    /**
     * Object-typed like operateId, with the same casting and serialization rules.
     */
    private Object upChannelId;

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

    public Object getOperateId() {
        return operateId;
    }

    public void setOperateId(Object operateId) {
        this.operateId = operateId;
    }

    public int getOwnerChannelId() {
        return ownerChannelId;
    }

    public void setOwnerChannelId(int ownerChannelId) {
        this.ownerChannelId = ownerChannelId;
    }

    public Object getUpChannelId() {
        return upChannelId;
    }

    public void setUpChannelId(Object upChannelId) {
        this.upChannelId = upChannelId;
    }

    /**
     * Serializable in its own right because it is stored inside a Serializable outer object; its
     * four Object fields follow the same casting and serialization rules as the outer ones.
     */
    public static class ChannelSubBean implements java.io.Serializable {

        private Object accessIdentitys;
        private int channelId;
        private int channelLevel;
        private String channelName;
        private Object channelSubs;
        private Object fitmentId;
        /**
         * Int fields read 0 when never set, so 0 cannot be told apart from a missing value.
         */
        private int onlineNum;
        private String pwdStatus;

        public Object getAccessIdentitys() {
            return accessIdentitys;
        }

        public void setAccessIdentitys(Object accessIdentitys) {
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

        public Object getFitmentId() {
            return fitmentId;
        }

        public void setFitmentId(Object fitmentId) {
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
