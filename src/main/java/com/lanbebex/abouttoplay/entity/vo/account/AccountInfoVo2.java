/*
 * Holds one user's account and profile data as a plain serializable bean: identity and session
 * strings, status flags, counts, location, fee and profile text, media lists, and nested social,
 * label and level objects. Each field has a matching getter and setter that store or return the
 * value as given, with no checks, so null is accepted anywhere a reference type is used. The only
 * derived value is the phone-binding test, which reads the mobile field. The nested LabelListBean,
 * SocialBean and LevelInfoDTO classes also implement Serializable, so instances of them can be
 * serialized along with the outer object.
 */
package com.lanbebex.abouttoplay.entity.vo.account;

import android.text.TextUtils;

import com.lanbebex.abouttoplay.entity.vo.local.PhotoItemVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AccountInfoVo2 implements Serializable {

    /**
     * True only when mobile is non-null and has at least one character, as tested by
     * TextUtils.isEmpty. A mobile of null or "" gives false. A mobile made only of spaces gives
     * true, because nothing is trimmed.
     */
    public boolean isBindPhone() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * Defaults to 0, so getUserId returns 0 on a fresh instance until setUserId stores another
     * value.
     */
    private int userId = 0;

    /**
     * A string identifier kept apart from the int userId; nothing in this class keeps the two
     * consistent with each other.
     */
    private String accountId;

    private String avatar;

    private String nickname;

    /**
     * Starts as an empty string rather than null, so getToken on a fresh instance returns "".
     * setToken can still store null later.
     */
    private String token = "";

    private String userName;

    /**
     * Same default as token: an empty string until setSessionId replaces it.
     */
    private String sessionId = "";

    private boolean banStatus;//封禁状态

    private String birthDate;//出生年月

    private String activeDate;//活跃时间

    private boolean certifiedStatus;//认证状态

    /**
     * Start and end of service are both raw text; this class does no parsing and no check that the
     * start comes before the end.
     */
    private String serviceStartTime; //服务时间(开启陪玩)

    private String serviceEndTime;

    /**
     * A yes/no style value kept as a String rather than a boolean, so callers compare the text
     * themselves. Its accessor is getIsService, not an is-prefixed boolean getter.
     */
    private String isService; //是否提供服务

    private String city;//城市

    private boolean disabledStatus;//被屏蔽状态

    private boolean openCareerStatus;//开启自定义职业/开启陪玩功能

    /**
     * Text, while openCareerStatus and openCareerAppealPage beside it are booleans; the class does
     * not tie the three values together in any way.
     */
    private String openCareerStage;//申诉状态

    private boolean openCareerAppealPage;// 是否弹出申诉页面

    private String province;//省份

    private boolean realNameStatus;// 实名认证状态

    private String sex;//性别

    /**
     * showImage and showVoice are plain strings, but showVideo below is a PhotoItemVo object, so
     * the three media fields are read differently.
     */
    private String showImage;//个人标签形象(图片)

    private String showVoice;//个人标签形象(语音)

    private PhotoItemVo showVideo;//个人标签形象(视频)

    private String userRole;// 用户角色

    private String userType;//账号类别

    private String mobile;//手机号码

    /**
     * Its accessors are isThirdRegister and setThirdRegister; the setter's parameter drops the
     * "is" prefix, so the assignment inside needs no this qualifier.
     */
    private boolean isThirdRegister;//第三方注册

    /**
     * The four relation counts are ints that default to 0 when never set; negative values are not
     * rejected.
     */
    private int attentionNum;//关注用户数

    private int followedNum; //被其他用户关注数

    private int blackNum; //黑名单数量

    private int friendsNum; //好友数量

    private String hometown;//家乡

    /**
     * Another flag held as text, read through getIsOrders.
     */
    private String isOrders;//是否接单中

    /**
     * Latitude and longitude are both strings, so callers must parse them before any numeric use;
     * no range or format check happens here.
     */
    private String latitude;//纬度

    private String longitude;//经度

    /**
     * A bare int; its unit comes from mainCareerFeeType, and this class does no conversion between
     * fee types.
     */
    private int mainCareerFee; //主要服务收费

    private String mainCareerFeeType;//收费类型 （如 每小时）

    private String major;//专业

    private String occupation;//自定义职业

    private String school;// 毕业院校

    private String signature;// 个性签名

    private String introduce;//自我介绍

    /**
     * The four media lists stay null until set. Setters store the caller's list reference and
     * getters hand back that same reference, so adding to a returned list changes this object.
     */
    private List<PhotoItemVo> userCover;//背景

    private List<PhotoItemVo> userFigure;//头像或者形象

    private List<PhotoItemVo> coverMain;//封面

    private List<PhotoItemVo> rankGif;//榜单动画

    /**
     * Groups four relationship states about this user, each kept as a string in SocialBean; null
     * until setSocial is called.
     */
    private SocialBean social;

    /**
     * Each label carries only a name string; the list may be null or empty.
     */
    private List<LabelListBean> labelList;//标签

    /**
     * userHasChance and playmateHasChance are text flags, while userChanceId and latestBrowseNum
     * are ints that default to 0.
     */
    private String userHasChance; // 当前登录用户是否有购买机会
    private int userChanceId;         // 购买机会Id
    private String playmateHasChance; // 当前陪玩是否有出售机会
    private int latestBrowseNum;      // 陪玩被浏览数量

    private GuardContribution contribution; // 守护 贡献等信息

    /**
     * The underscore field names are kept in the accessors too, as getNamed_content and
     * getNamed_icon.
     */
    private String named_content; //荣耀称号
    private String named_icon;  //荣耀图标
    /**
     * A raw HashMap, so keys and values come back as Object and callers must cast them; the setter
     * accepts any HashMap and stores that same instance.
     */
    private HashMap medal; //勋章
    /**
     * A single current level record, separate from levelInfoList below; nothing here checks that
     * the single record appears in the list.
     */
    private LevelInfoDTO userLevelInfoDTO;  //当前最新等级信息
    private List<LevelInfoDTO> levelInfoList;  //用户等级信息


    /**
     * One profile label, holding only its name.
     */
    public static class LabelListBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    /**
     * Four relationship states between users, each stored as free text; no allowed values are
     * enforced.
     */
    public static class SocialBean implements Serializable {
        private String attentionStatus;//关注状态

        private String blackStatus;//黑名单状态

        private String msgStatus;//允许私信状态

        private String friendStatus;//好友状态

        public String getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(String attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public String getBlackStatus() {
            return blackStatus;
        }

        public void setBlackStatus(String blackStatus) {
            this.blackStatus = blackStatus;
        }

        public String getMsgStatus() {
            return msgStatus;
        }

        public void setMsgStatus(String msgStatus) {
            this.msgStatus = msgStatus;
        }

        public String getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(String friendStatus) {
            this.friendStatus = friendStatus;
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isBanStatus() {
        return banStatus;
    }

    public void setBanStatus(boolean banStatus) {
        this.banStatus = banStatus;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public boolean isCertifiedStatus() {
        return certifiedStatus;
    }

    public void setCertifiedStatus(boolean certifiedStatus) {
        this.certifiedStatus = certifiedStatus;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getIsService() {
        return isService;
    }

    public void setIsService(String isService) {
        this.isService = isService;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isDisabledStatus() {
        return disabledStatus;
    }

    public void setDisabledStatus(boolean disabledStatus) {
        this.disabledStatus = disabledStatus;
    }

    public boolean isOpenCareerStatus() {
        return openCareerStatus;
    }

    public void setOpenCareerStatus(boolean openCareerStatus) {
        this.openCareerStatus = openCareerStatus;
    }

    public String getOpenCareerStage() {
        return openCareerStage;
    }

    public void setOpenCareerStage(String openCareerStage) {
        this.openCareerStage = openCareerStage;
    }

    public boolean isOpenCareerAppealPage() {
        return openCareerAppealPage;
    }

    public void setOpenCareerAppealPage(boolean openCareerAppealPage) {
        this.openCareerAppealPage = openCareerAppealPage;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public boolean isRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(boolean realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShowImage() {
        return showImage;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public String getShowVoice() {
        return showVoice;
    }

    public void setShowVoice(String showVoice) {
        this.showVoice = showVoice;
    }

    public PhotoItemVo getShowVideo() {
        return showVideo;
    }

    public void setShowVideo(PhotoItemVo showVideo) {
        this.showVideo = showVideo;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Changing mobile also changes isBindPhone: storing null or "" makes it return false.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isThirdRegister() {
        return isThirdRegister;
    }

    public void setThirdRegister(boolean thirdRegister) {
        isThirdRegister = thirdRegister;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getFollowedNum() {
        return followedNum;
    }

    public void setFollowedNum(int followedNum) {
        this.followedNum = followedNum;
    }

    public int getBlackNum() {
        return blackNum;
    }

    public void setBlackNum(int blackNum) {
        this.blackNum = blackNum;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getIsOrders() {
        return isOrders;
    }

    public void setIsOrders(String isOrders) {
        this.isOrders = isOrders;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMainCareerFee() {
        return mainCareerFee;
    }

    public void setMainCareerFee(int mainCareerFee) {
        this.mainCareerFee = mainCareerFee;
    }

    public String getMainCareerFeeType() {
        return mainCareerFeeType;
    }

    public void setMainCareerFeeType(String mainCareerFeeType) {
        this.mainCareerFeeType = mainCareerFeeType;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<PhotoItemVo> getUserCover() {
        return userCover;
    }

    public void setUserCover(List<PhotoItemVo> userCover) {
        this.userCover = userCover;
    }

    public List<PhotoItemVo> getUserFigure() {
        return userFigure;
    }

    public void setUserFigure(List<PhotoItemVo> userFigure) {
        this.userFigure = userFigure;
    }

    public List<PhotoItemVo> getCoverMain() {
        return coverMain;
    }

    public void setCoverMain(List<PhotoItemVo> coverMain) {
        this.coverMain = coverMain;
    }

    public List<PhotoItemVo> getRankGif() {
        return rankGif;
    }

    public void setRankGif(List<PhotoItemVo> rankGif) {
        this.rankGif = rankGif;
    }

    public SocialBean getSocial() {
        return social;
    }

    public void setSocial(SocialBean social) {
        this.social = social;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public String getUserHasChance() {
        return userHasChance;
    }

    public void setUserHasChance(String userHasChance) {
        this.userHasChance = userHasChance;
    }

    public int getUserChanceId() {
        return userChanceId;
    }

    public void setUserChanceId(int userChanceId) {
        this.userChanceId = userChanceId;
    }

    public String getPlaymateHasChance() {
        return playmateHasChance;
    }

    public void setPlaymateHasChance(String playmateHasChance) {
        this.playmateHasChance = playmateHasChance;
    }

    public int getLatestBrowseNum() {
        return latestBrowseNum;
    }

    public void setLatestBrowseNum(int latestBrowseNum) {
        this.latestBrowseNum = latestBrowseNum;
    }

    public GuardContribution getContribution() {
        return contribution;
    }

    public void setContribution(GuardContribution contribution) {
        this.contribution = contribution;
    }

    public String getNamed_content() {
        return named_content;
    }

    public void setNamed_content(String named_content) {
        this.named_content = named_content;
    }

    public String getNamed_icon() {
        return named_icon;
    }

    public void setNamed_icon(String named_icon) {
        this.named_icon = named_icon;
    }

    public HashMap getMedal() {
        return medal;
    }

    public void setMedal(HashMap medal) {
        this.medal = medal;
    }

    public LevelInfoDTO getUserLevelInfoDTO() {
        return userLevelInfoDTO;
    }

    public void setUserLevelInfoDTO(LevelInfoDTO userLevelInfoDTO) {
        this.userLevelInfoDTO = userLevelInfoDTO;
    }

    public List<LevelInfoDTO> getLevelInfoList() {
        return levelInfoList;
    }

    public void setLevelInfoList(List<LevelInfoDTO> levelInfoList) {
        this.levelInfoList = levelInfoList;
    }

    /**
     * One level record: experience figures as longs, the level number as an int, and name and
     * picture strings for the current and next level. Nothing here checks that expValue,
     * incrExpValue and levelExpValue agree with each other or with level.
     */
    public static class LevelInfoDTO implements Serializable {
        /**
         * The experience figures use long, so they can hold values beyond the int range used for
         * level.
         */
        private long expValue;
        private long incrExpValue;
        /**
         * Active flag kept as text, read through getIsActive.
         */
        private String isActive;
        private int level;
        private long levelExpValue;
        private String levelName;
        private String levelPic;
        private String levelType;
        private String nextLevelName;
        private String nextLevelPic;



        public long getExpValue() {
            return expValue;
        }

        public void setExpValue(long expValue) {
            this.expValue = expValue;
        }

        public long getIncrExpValue() {
            return incrExpValue;
        }

        public void setIncrExpValue(long incrExpValue) {
            this.incrExpValue = incrExpValue;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelType() {
            return levelType;
        }

        public void setLevelType(String levelType) {
            this.levelType = levelType;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public long getLevelExpValue() {
            return levelExpValue;
        }

        public void setLevelExpValue(long levelExpValue) {
            this.levelExpValue = levelExpValue;
        }

        public String getNextLevelPic() {
            return nextLevelPic;
        }

        public void setNextLevelPic(String nextLevelPic) {
            this.nextLevelPic = nextLevelPic;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }
    }
}
