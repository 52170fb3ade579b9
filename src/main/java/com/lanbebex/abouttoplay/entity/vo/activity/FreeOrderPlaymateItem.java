/*
 * Mutable bean for one playmate card in a free-order list, with plain getters and setters and no
 * logic of its own; HomeGreetingRecommend uses it as the element type of its free player list.
 * Ids, dates and sex are kept as strings. Fee, voice length and the two flags are ints, which read
 * 0 until they are set.
 */
package com.lanbebex.abouttoplay.entity.vo.activity;

import java.util.List;

public class FreeOrderPlaymateItem {
    /**
     * Both dates are stored as raw strings; nothing in this class parses or checks their format,
     * so any conversion is left to the code that reads them.
     */
    private String activeDate;
    private String birthDate;
    private String careerId;
    private String careerName;
    private String careerVoice;
    private String city;
    private String nickname;
    private String sex;
    /**
     * The user id is a String here, while ActivityBroadCast keeps its target playmate id as an
     * int, so matching the two needs a conversion.
     */
    private String userId;
    private String showImage;

    private String maxEvalLabel;

    /**
     * The fee is an integer amount and its unit is a separate string; the two only make sense read
     * together, e.g. a fee shown followed by its unit.
     */
    private int mainCareerFee;
    private String mainCareerFeeUnit;

    /**
     * Stays null until setCareerList runs; the setter stores the caller's list reference without
     * copying it, so later changes to that list show through the getter.
     */
    private List<String> careerList;

    private int voiceTimesLength;
    /**
     * isFree and isOnline are int flags rather than booleans; an item that was never filled in
     * reads 0 for both.
     */
    private int isFree;
    private int isOnline;

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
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

    public List<String> getCareerList() {
        return careerList;
    }

    public void setCareerList(List<String> careerList) {
        this.careerList = careerList;
    }
}
