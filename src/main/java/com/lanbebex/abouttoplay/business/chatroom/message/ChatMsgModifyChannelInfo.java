/*
 * Holds the data of a channel-modification message as a plain mutable holder: a nested ChannelBean
 * with the channel's attributes, plus several int ids, a nullable parent id and an event code,
 * added to what ChatMsgInfoContext provides. Every field has only a getter and a setter, so
 * nothing here validates, derives or defaults a value beyond Java's own defaults. Whatever builds
 * the message decides which fields are filled. Readers get the nested bean through getChannel and
 * read its fields directly.
 */
package com.lanbebex.abouttoplay.business.chatroom.message;

public class ChatMsgModifyChannelInfo extends ChatMsgInfoContext {

    /**
     * Stays null until setChannel is called. getChannel returns the stored instance itself, so
     * edits made through the returned bean change this message's state.
     */
    private ChannelBean channel;
    /**
     * Boxed Integer, unlike the other ids, so it is null when never set. Unboxing it, as in int id
     * = msg.getFatherChannelId(), then throws NullPointerException. ChatMsgModifySubChannelInfo
     * stores the same name as a plain int.
     */
    private Integer fatherChannelId;
    /**
     * The primitive int fields default to 0 when never set, so a 0 read back cannot be told apart
     * from a value that was never supplied.
     */
    private int operateId;
    private int ownerChannelId;
    /**
     * Stored exactly as given, with no range check. The set of valid codes is not defined in this
     * class.
     */
    private int changedEventCode;

    public ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public Integer getFatherChannelId() {
        return fatherChannelId;
    }

    public void setFatherChannelId(Integer fatherChannelId) {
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

    public int getChangedEventCode() {
        return changedEventCode;
    }

    public void setChangedEventCode(int changedEventCode) {
        this.changedEventCode = changedEventCode;
    }

    /**
     * Serializable, so every value held at serialization time must itself be serializable. The
     * String and int fields always are. The Object-typed fields accept any value, and a
     * non-serializable one makes serialization throw NotSerializableException.
     */
    public static class ChannelBean implements java.io.Serializable {

        private String backgroundAppPic;
        private String backgroundPcPic;
        private int channelId;
        private String channelName;
        private int channelOwner;
        /**
         * channelPwd and channelType are typed Object, so any value or null can be stored. Callers
         * must check the runtime type with instanceof before casting, or a mismatch throws
         * ClassCastException.
         */
        private Object channelPwd;
        private Object channelType;
        private String coverPic;
        /**
         * createTime, gmtCreated and gmtModified are kept as raw text with no parsing or format
         * check. Sorting them as strings orders by characters, which matches time order only if
         * every value shares one fixed-width format.
         */
        private String createTime;
        private int createUser;
        private String describe;
        private int fitmentId;
        private String gmtCreated;
        private String gmtModified;
        /**
         * id is an Object, separate from the int channelId. Nothing in this bean keeps the two
         * consistent with each other.
         */
        private Object id;
        /**
         * A String rather than a boolean, so any text is accepted. Because the getter is
         * getIsHide, bean introspection sees the property as isHide.
         */
        private String isHide;
        private Object maiXuTime;
        private int modifyUser;
        /**
         * Typed Object here but int in ChannelSubBean. Copying a value between the two beans needs
         * an explicit check and conversion, since a null or non-Integer value cannot be unboxed.
         */
        private Object onlineNum;
        /**
         * status, like profileType, scenceType and voiceType below, is free text. No allowed
         * values are enforced here.
         */
        private String status;
        private int storeNum;
        private int welcomeChannelId;
        private String welcomeSpeech;
        private String profileType;
        private String scenceType;
        private String voiceType;

        public String getBackgroundAppPic() {
            return backgroundAppPic;
        }

        public void setBackgroundAppPic(String backgroundAppPic) {
            this.backgroundAppPic = backgroundAppPic;
        }

        public String getBackgroundPcPic() {
            return backgroundPcPic;
        }

        public void setBackgroundPcPic(String backgroundPcPic) {
            this.backgroundPcPic = backgroundPcPic;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getChannelOwner() {
            return channelOwner;
        }

        public void setChannelOwner(int channelOwner) {
            this.channelOwner = channelOwner;
        }

        /**
         * Returns the stored object unchanged, which may be null or of any type.
         */
        public Object getChannelPwd() {
            return channelPwd;
        }

        public void setChannelPwd(Object channelPwd) {
            this.channelPwd = channelPwd;
        }

        public Object getChannelType() {
            return channelType;
        }

        public void setChannelType(Object channelType) {
            this.channelType = channelType;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getFitmentId() {
            return fitmentId;
        }

        public void setFitmentId(int fitmentId) {
            this.fitmentId = fitmentId;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getIsHide() {
            return isHide;
        }

        public void setIsHide(String isHide) {
            this.isHide = isHide;
        }

        public Object getMaiXuTime() {
            return maiXuTime;
        }

        public void setMaiXuTime(Object maiXuTime) {
            this.maiXuTime = maiXuTime;
        }

        public int getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(int modifyUser) {
            this.modifyUser = modifyUser;
        }

        public Object getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(Object onlineNum) {
            this.onlineNum = onlineNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getStoreNum() {
            return storeNum;
        }

        public void setStoreNum(int storeNum) {
            this.storeNum = storeNum;
        }

        public int getWelcomeChannelId() {
            return welcomeChannelId;
        }

        public void setWelcomeChannelId(int welcomeChannelId) {
            this.welcomeChannelId = welcomeChannelId;
        }

        public String getWelcomeSpeech() {
            return welcomeSpeech;
        }

        public void setWelcomeSpeech(String welcomeSpeech) {
            this.welcomeSpeech = welcomeSpeech;
        }

        public String getProfileType() {
            return profileType;
        }

        public void setProfileType(String profileType) {
            this.profileType = profileType;
        }

        public String getScenceType() {
            return scenceType;
        }

        public void setScenceType(String scenceType) {
            this.scenceType = scenceType;
        }

        public String getVoiceType() {
            return voiceType;
        }

        public void setVoiceType(String voiceType) {
            this.voiceType = voiceType;
        }
    }
}
