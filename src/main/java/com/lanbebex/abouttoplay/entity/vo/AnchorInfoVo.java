/*
 * Carries one anchor's profile, pricing, rating, media and room data as a Serializable bean, and
 * also serves as a row in a multi-type list adapter. The adapter reads getItemType, which returns
 * layoutId, so setting layoutId to ITEM_TYPE_HEAD or ITEM_TYPE_FOOTER changes which layout the row
 * gets; by default it is a common row. Besides the profile fields, isLeft and isPlaying hold
 * per-row view state that is changed through their setters. Nested SpreadBean entries each carry a
 * group id, a group name and a sort id.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class AnchorInfoVo implements MultiItemEntity, Serializable {

    /**
     * 排名榜语音峰值动画相关操作
     */
    private boolean isLeft = true;
    /**
     * Starts false, while isLeft starts true; both live on the bean, so a row bound again shows
     * the last values set.
     */
    private boolean isPlaying;
    /**
     * The only values layoutId is given by initializer; each needs a layout registered with the
     * list adapter that shows these rows.
     */
    public static final int ITEM_TYPE_HEAD = 1;
    public static final int ITEM_TYPE_COMMON = 2;
    public static final int ITEM_TYPE_FOOTER = 3;

    /**
     * activeDate : 动态时间 ，日期格式：yyyy-MM-dd
     * avatar : 头像
     * birthDate : 生日，日期格式：yyyy-MM-dd HH:mm
     * careerId : 20
     * careerName : 主播技能名称
     * careerVoice : 技能语音
     * category : 主播类型 1主播、2鼓棒
     * city : 城市
     * hobby : 兴趣爱好
     * hometown : 故乡/籍贯
     * isActive : 动态类型 1图片，2视频
     * isOnline : 用户在线状态 1在线,2忙碌,3离线
     * lastTenScore : 10日内订单评分
     * mainCareerFee : 技能价格
     * mainCareerFeeUnit : 服务单位名称
     * maxEvalLabel : 最高评价标签,多个以逗号分隔
     * nickname : 昵称
     * playerDate : 注册时间，日期格式：yyyy-MM-dd
     * province : 省
     * servcieEndTime : 服务结束时间
     * serviceTimes : 服务次数
     * sex : 性别 1男、2女 3保密
     * showImage : 形象照多组图片，以逗号分隔
     * showVoice : 形象语音
     * userId : 用户id
     * videoTimesLength : 动态视频时长
     * voiceTimesLength : 形象语音时长
     */

    public AnchorInfoVo(){

    }

    /**
     * Fields below start at Java defaults, null for strings and 0 for numbers, until their setters
     * run.
     */
    private String activeDate;
    private String avatar;
    private String birthDate;
    /**
     * Kept as a String, so a value such as 20 comes back from getCareerId as the text "20" and
     * must be compared as a string.
     */
    private String careerId;
    private String careerName;
    private String careerVoice;
    private String careerVideo;
    /**
     * Holds its numeric code as a String, like sex below; compare getCategory() with "1", not the
     * int 1.
     */
    private String category;
    private String city;
    private String hobby;
    private String hometown;
    /**
     * isActive and isOnline keep their codes as ints, unlike category and sex.
     */
    private int isActive;
    private int isOnline;
    /**
     * Float score fed by two setters: setLastTenScore(4) picks the int overload and stores 4.0f,
     * while setLastTenScore(4.5f) keeps the fraction.
     */
    private float lastTenScore;
    /**
     * Integer fee; getMainCareerFeeUnit gives the unit text shown beside it.
     */
    private int mainCareerFee;
    private String mainCareerFeeUnit;
    private String maxEvalLabel;
    private String nickname;
    private String playerDate;
    private String province;
    /**
     * Kept as a String; its getter and setter use the same spelling as the field.
     */
    private String servcieEndTime;
    private int serviceTimes;
    /**
     * Code stored as text: check getSex() against "2", not 2.
     */
    private String sex;
    private String showImage;
    private String showVoice;
    /**
     * A String, so numeric ids arrive and compare as text.
     */
    private String userId;
    private int videoTimesLength;
    private int voiceTimesLength;
    /**
     * Discount data sits beside the main fee as an int price, a unit string and an int unit count,
     * each 0 or null until set.
     */
    private int discountPrice;
    private String discountUnit;
    private int discountUnitNum;
    /**
     * Backs getItemType; defaults to ITEM_TYPE_COMMON, so a bean that never calls setLayoutId
     * shows as a common row.
     */
    private int layoutId = ITEM_TYPE_COMMON;
    private String namedContent;
    private String namedIcon;

    private String scopeName;
    private int scopeId;

    /**
     * Returns the stored list itself, or null when none was set; edits through it change this
     * bean.
     */
    public List<String> getMaxEvalLabelArr() {
        return maxEvalLabelArr;
    }

    public void setMaxEvalLabelArr(List<String> maxEvalLabelArr) {
        this.maxEvalLabelArr = maxEvalLabelArr;
    }

    /**
     * Returns the stored list itself, null until setMedal runs.
     */
    public List<String> getMedal() {
        return medal;
    }

    public void setMedal(List<String> medal) {
        this.medal = medal;
    }

    /**
     * List form of the evaluation labels, kept apart from the maxEvalLabel string; setting one
     * does not update the other.
     */
    private List<String> maxEvalLabelArr;
    private List<String> medal;
    /**
     * Null until set; holds SpreadBean entries, which are themselves Serializable.
     */
    private List<SpreadBean> spread;
    private int inChannelId;
    /**
     * 主播视频是否推荐
     */
    private int isFree;
    /**
     * 主播是否是"八大天王"
     */
    private int isEight;
    /**
     * 该厅最低技能单价
     */
    private int minCareerFee;
    /**
     * 是否在包厢
     */
    private boolean isInVoice;
    /**
     * 包厢装修id
     */
    private int inChannelFitmentId;
    /**
     * 包厢类型名称
     */
    private String inChannelTypeName;
    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCareerId() {
        return careerId;
    }

    public void setCareerId(String careerId) {
        this.careerId = careerId;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getCareerVoice() {
        return careerVoice;
    }

    public void setCareerVoice(String careerVoice) {
        this.careerVoice = careerVoice;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public float getLastTenScore() {
        return lastTenScore;
    }

    /**
     * Int overload; the value widens to float on store, so 3 reads back as 3.0f from
     * getLastTenScore.
     */
    public void setLastTenScore(int lastTenScore) {
        this.lastTenScore = lastTenScore;
    }

    public int getMainCareerFee() {
        return mainCareerFee;
    }

    public void setMainCareerFee(int mainCareerFee) {
        this.mainCareerFee = mainCareerFee;
    }

    public String getMainCareerFeeUnit() {
        return mainCareerFeeUnit;
    }

    public void setMainCareerFeeUnit(String mainCareerFeeUnit) {
        this.mainCareerFeeUnit = mainCareerFeeUnit;
    }

    public String getMaxEvalLabel() {
        return maxEvalLabel;
    }

    public void setMaxEvalLabel(String maxEvalLabel) {
        this.maxEvalLabel = maxEvalLabel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPlayerDate() {
        return playerDate;
    }

    public void setPlayerDate(String playerDate) {
        this.playerDate = playerDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getServcieEndTime() {
        return servcieEndTime;
    }

    public void setServcieEndTime(String servcieEndTime) {
        this.servcieEndTime = servcieEndTime;
    }

    public int getServiceTimes() {
        return serviceTimes;
    }

    public void setServiceTimes(int serviceTimes) {
        this.serviceTimes = serviceTimes;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVideoTimesLength() {
        return videoTimesLength;
    }

    public void setVideoTimesLength(int videoTimesLength) {
        this.videoTimesLength = videoTimesLength;
    }

    public int getVoiceTimesLength() {
        return voiceTimesLength;
    }

    public void setVoiceTimesLength(int voiceTimesLength) {
        this.voiceTimesLength = voiceTimesLength;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountUnit() {
        return discountUnit;
    }

    public void setDiscountUnit(String discountUnit) {
        this.discountUnit = discountUnit;
    }

    public int getDiscountUnitNum() {
        return discountUnitNum;
    }

    public void setDiscountUnitNum(int discountUnitNum) {
        this.discountUnitNum = discountUnitNum;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Should be set before the adapter binds the row, since getItemType reads this value directly.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public int getScopeId() {
        return scopeId;
    }

    public void setScopeId(int scopeId) {
        this.scopeId = scopeId;
    }

    public String getNamedContent() {
        return namedContent;
    }

    public void setNamedContent(String namedContent) {
        this.namedContent = namedContent;
    }

    public String getNamedIcon() {
        return namedIcon;
    }

    public void setNamedIcon(String namedIcon) {
        this.namedIcon = namedIcon;
    }

    @Override
    public int getItemType() {
        // Returns layoutId unchanged, so any int set there, not only 1 to 3, reaches the adapter.
        return layoutId;
    }

    /**
     * Accessor pair drops the is prefix of the field: setLeft(false) changes isLeft, which started
     * true.
     */
    public void setLeft(boolean left) {
        isLeft = left;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public List<SpreadBean> getSpread() {
        return spread;
    }

    public void setSpread(List<SpreadBean> spread) {
        this.spread = spread;
    }

    public String getCareerVideo() {
        return careerVideo;
    }

    public void setCareerVideo(String careerVideo) {
        this.careerVideo = careerVideo;
    }

    /**
     * Float overload; an int argument never reaches it, because the int overload is an exact
     * match.
     */
    public void setLastTenScore(float lastTenScore) {
        this.lastTenScore = lastTenScore;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsEight() {
        return isEight;
    }

    public void setIsEight(int isEight) {
        this.isEight = isEight;
    }

    public int getMinCareerFee() {
        return minCareerFee;
    }

    public void setMinCareerFee(int minCareerFee) {
        this.minCareerFee = minCareerFee;
    }

    public boolean isInVoice() {
        return isInVoice;
    }

    /**
     * Accessors are setInVoice and isInVoice for the field isInVoice.
     */
    public void setInVoice(boolean inVoice) {
        isInVoice = inVoice;
    }

    public void setInChannelFitmentId(int inChannelFitmentId) {
        this.inChannelFitmentId = inChannelFitmentId;
    }

    public int getInChannelFitmentId() {
        return inChannelFitmentId;
    }

    public int getInChannelId() {
        return inChannelId;
    }

    public void setInChannelId(int inChannelId) {
        this.inChannelId = inChannelId;
    }

    public String getInChannelTypeName() {
        return inChannelTypeName;
    }

    public void setInChannelTypeName(String inChannelTypeName) {
        this.inChannelTypeName = inChannelTypeName;
    }

    /**
     * Static and Serializable, so entries in spread can be written along with the enclosing bean
     * without holding a reference to it.
     */
    public static class SpreadBean implements Serializable {
        /**
         * groupId : 1
         * groupName : 夜宵撸串
         * sortId : 1
         */

        private int groupId;
        private String groupName;
        /**
         * Plain int; the bean does not order spread by it, so any ordering is left to the code
         * that reads the list.
         */
        private int sortId;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }
    }
}
