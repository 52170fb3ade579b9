/*
 * Mutable bean describing one playmate on a profile card. It holds identity, location, career, a
 * declared title with its icon, a showcase image and voice, the main fee, a service count and a
 * recent score. Besides these accessors it keeps one boolean flag, isPlaying, which starts false
 * and changes only through setPlaying.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

public class NewAnchorInfoVo {
    private String activeDate;
    private String avatar;
    private String birthDate;
    /**
     * careerId is a String here, as in FreeOrderPlaymateItem, while CareerLevelInfo and
     * OrderChatVo use an int careerId, so moving ids between these classes needs parsing or
     * formatting.
     */
    private String careerId;
    private String careerName;
    private String careerVoice;
    private String category;
    private String city;
    private String hobby;
    private String hometown;
    /**
     * Float score whose unset value is 0.0f, which cannot be told apart from a real score of zero.
     */
    private float lastTenScore;
    private String maxEvalLabel;
    private String nickname;
    private String sex;
    private String playerDate;
    private String province;
    private int voiceTimesLength;
    /**
     * The fee is an int amount with no unit field in this class, unlike FreeOrderPlaymateItem,
     * which pairs mainCareerFee with mainCareerFeeUnit.
     */
    private int mainCareerFee;    //主服务项模
    /** 用于展示声明 如 软妹  */
    private String namedContent;
    /** 用于展示声明 图片  */
    private String namedIcon;

    private int serviceTimes;    //服务次数
    /** 主页的图 */
    private String showImage;
    /** 主页的声音 */
    private String showVoice;
    /**
     * userId is a String, while OrderChatVo keeps playerUserId and playmateUserId as ints, so
     * comparing them needs a conversion.
     */
    private String userId;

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

    public float getLastTenScore() {
        return lastTenScore;
    }

    public void setLastTenScore(float lastTenScore) {
        this.lastTenScore = lastTenScore;
    }

    public int getMainCareerFee() {
        return mainCareerFee;
    }

    public void setMainCareerFee(int mainCareerFee) {
        this.mainCareerFee = mainCareerFee;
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

    public int getVoiceTimesLength() {
        return voiceTimesLength;
    }

    public void setVoiceTimesLength(int voiceTimesLength) {
        this.voiceTimesLength = voiceTimesLength;
    }

    /**
     * Declared after the accessors without an initialiser, so it starts false; it is the only
     * boolean field in the class.
     */
    private boolean isPlaying;

    /**
     * Follows the JavaBean boolean pattern isPlaying()/setPlaying(), so bean introspection sees a
     * property named playing, while tools that read fields directly see the name isPlaying.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Because the parameter is named playing, the assignment reaches the field isPlaying without
     * needing this.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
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
}
