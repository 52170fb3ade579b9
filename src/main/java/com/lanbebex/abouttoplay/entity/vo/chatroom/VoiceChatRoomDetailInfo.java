/*
 * Groups the detail of one voice chat room into three parts: a ChannelBean with the room's
 * settings and its creator's profile, a ChannelTypeDTOBean with a type id and name, and a list of
 * VoiceRoomChannelConfigItemInfo entries. All types here are plain mutable beans with public
 * no-argument constructors and a getter and setter per field, so a reflective mapper or a caller
 * can fill them field by field. Each one implements Serializable, so a whole instance can travel
 * through Java serialization, for example as an Intent extra, as long as every object it
 * references is serializable too. No method validates or derives anything, so null and missing
 * values pass through unchanged.
 */
package com.lanbebex.abouttoplay.entity.vo.chatroom;

import com.lanbebex.abouttoplay.entity.vo.account.AccountInfoVo;

import java.io.Serializable;
import java.util.List;

public class VoiceChatRoomDetailInfo implements Serializable {

    /**
     * Null until setChannel is called, because the no-argument constructor leaves all three parts
     * null; readers must check before dereferencing.
     */
    private ChannelBean channel;

    private ChannelTypeDTOBean channelTypeDTO;

    /**
     * The getter returns this same list rather than a copy, so changes made through it show up in
     * this object.
     */
    private List<VoiceRoomChannelConfigItemInfo> extendList;

    public ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public ChannelTypeDTOBean getChannelTypeDTO() {
        return channelTypeDTO;
    }

    public void setChannelTypeDTO(ChannelTypeDTOBean channelTypeDTO) {
        this.channelTypeDTO = channelTypeDTO;
    }

    public List<VoiceRoomChannelConfigItemInfo> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<VoiceRoomChannelConfigItemInfo> extendList) {
        this.extendList = extendList;
    }

    /**
     * Creates an empty instance with all three fields null, ready to be filled through the
     * setters.
     */
    public VoiceChatRoomDetailInfo() {
    }

    /**
     * Holds the room type. typeName is declared as Object, so its runtime class is whatever the
     * filling code stored, and callers must check it before casting.
     */
    public static class ChannelTypeDTOBean implements Serializable {

        private int typeId;
        private Object typeName;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public Object getTypeName() {
            return typeName;
        }

        public void setTypeName(Object typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Carries the room's own settings, such as names, pictures, status strings and owner and
     * creator ids, together with the creator's nickname, portrait, gender, signature and three
     * level objects. Several values, among them status, isHide, createGender and onlineNum, are
     * held as strings, so callers compare or parse them as text. onlineNum in particular needs
     * parsing before arithmetic, unlike the int onlineNum in VoiceRoomInfo.
     */
    public static class ChannelBean implements Serializable {

        /**
         * id, channelPwd, channelType and maiXuTime are typed as Object, so their getters return
         * whatever was stored, and any use needs an instanceof check or a cast.
         */
        private Object id;
        /**
         * channelId and subChannelId are primitive ints, so an unset value reads as 0 rather than
         * null.
         */
        private int channelId;
        private int subChannelId;
        private String channelName;
        private String describe;
        private String welcomeSpeech;
        private String coverPic;
        private int fitmentId;
        private String scenceType;
        private int channelOwner;
        private String profileType;
        private Object channelPwd;
        private Object channelType;
        private String voiceType;
        private String status;
        /**
         * gmtCreated, gmtModified and createTime are kept as strings and never parsed here, so
         * their format is whatever the source supplied.
         */
        private String gmtCreated;
        private String gmtModified;
        private String isHide;
        private int createUser;
        private int modifyUser;
        /**
         * backgroundAppPic and backgroundPcPic are stored and returned independently; neither
         * falls back to the other or to coverPic when null.
         */
        private String backgroundAppPic;
        private String backgroundPcPic;

        /**
         * 欢迎频道
         */
        private Integer welcomeChannelId;
        private int storeNum;
        private Object maiXuTime;
        private String onlineNum;
        private String createNickname;
        private String createUserSignature;
        private String createPortrait;
        private String createGender;
        private String createTime;
        /**
         * The three creator levels share the AccountInfoVo.LevelInfoDTO type, and each one stays
         * null until its own setter is called.
         */
        private AccountInfoVo.LevelInfoDTO createActiveLevel;
        private AccountInfoVo.LevelInfoDTO createRoyalLevel;
        private AccountInfoVo.LevelInfoDTO createWealthLevel;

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

        public int getSubChannelId() {
            return subChannelId;
        }

        public void setSubChannelId(int subChannelId) {
            this.subChannelId = subChannelId;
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

        public String getCreateNickname() {
            return createNickname;
        }

        public void setCreateNickname(String createNickname) {
            this.createNickname = createNickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserSignature() {
            return createUserSignature;
        }

        public void setCreateUserSignature(String createUserSignature) {
            this.createUserSignature = createUserSignature;
        }

        public int getCreateUser() {
            return createUser;
        }

        public void setCreateUser(int createUser) {
            this.createUser = createUser;
        }

        public String getCreatePortrait() {
            return createPortrait;
        }

        public void setCreatePortrait(String createPortrait) {
            this.createPortrait = createPortrait;
        }

        public String getCreateGender() {
            return createGender;
        }

        public void setCreateGender(String createGender) {
            this.createGender = createGender;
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

        public String getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(String onlineNum) {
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

        /**
         * Returns the boxed value, which is null if never set; assigning it to an int without a
         * null check throws a NullPointerException.
         */
        public Integer getWelcomeChannelId() {
            return welcomeChannelId;
        }

        public void setWelcomeChannelId(Integer welcomeChannelId) {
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

        public AccountInfoVo.LevelInfoDTO getCreateActiveLevel() {
            return createActiveLevel;
        }

        public void setCreateActiveLevel(AccountInfoVo.LevelInfoDTO createActiveLevel) {
            this.createActiveLevel = createActiveLevel;
        }

        public AccountInfoVo.LevelInfoDTO getCreateRoyalLevel() {
            return createRoyalLevel;
        }

        public void setCreateRoyalLevel(AccountInfoVo.LevelInfoDTO createRoyalLevel) {
            this.createRoyalLevel = createRoyalLevel;
        }

        public AccountInfoVo.LevelInfoDTO getCreateWealthLevel() {
            return createWealthLevel;
        }

        public void setCreateWealthLevel(AccountInfoVo.LevelInfoDTO createWealthLevel) {
            this.createWealthLevel = createWealthLevel;
        }

        /**
         * Leaves every reference field null and every int field 0, so a reader cannot tell an
         * unset int from a real zero.
         */
        public ChannelBean() {
        }

    }
}
