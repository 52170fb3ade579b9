/*
 * Carries one career profile as a row for a BaseRecyclerViewAdapterHelper multi-type list: ids,
 * name, cover and icon paths, several introduction strings, review fields and a verify serial.
 * getItemType reports layoutId, which starts at 1, so the adapter picks the layout registered for
 * that type unless setLayoutId is called before the row is bound. It implements Serializable, and
 * since every field is a primitive or a String, an instance can be written whole with Java
 * serialization. Apart from getItemType, each method reads or writes one field.
 */
package com.lanbebex.abouttoplay.entity.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CareerInfoVo2 implements MultiItemEntity, Serializable {

    /**
     * Defaults to 1, so every instance shares the type-1 layout until setLayoutId assigns another
     * type.
     */
    private int layoutId = 1;

    /**
     * Returns layoutId as is, with no mapping: after setLayoutId(2) the adapter sees type 2.
     */
    @Override
    public int getItemType() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * careerId
     */
    private int careerId;
    /**
     * careerName
     */
    private String careerName;
    /**
     * cover
     */
    private String cover;
    /**
     * icon
     */
    private String icon;
    /**
     * imageIntroduce
     */
    private String imageIntroduce;
    /**
     * introduce
     */
    private String introduce;
    /**
     * isMain
     */
    private String isMain;
    /**
     * operatorId
     */
    private int operatorId;
    /**
     * operatorReason
     */
    private String operatorReason;
    /**
     * operatorStatus
     */
    private String operatorStatus;
    /**
     * operatorTime
     */
    private String operatorTime;
    /**
     * textIntroduce
     */
    private String textIntroduce;
    /**
     * userId
     */
    private int userId;

    /**
     * videoIntroduce
     */
    private String videoIntroduce;
    /**
     * voiceIntroduce
     */
    private String voiceIntroduce;
    /**
     * Like the other strings here, title and advWords stay null until their setters run, and
     * nothing in the class fills them.
     */
    private String title;
    private String advWords;

    public int getCareerId() {
        return careerId;
    }

    public void setCareerId(int careerId) {
        this.careerId = careerId;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageIntroduce() {
        return imageIntroduce;
    }

    public void setImageIntroduce(String imageIntroduce) {
        this.imageIntroduce = imageIntroduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * isMain is kept as a String rather than a boolean, so callers compare text, and null means it
     * was never set.
     */
    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    /**
     * operatorId is an int, so an unset value reads as 0, not null.
     */
    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorReason() {
        return operatorReason;
    }

    public void setOperatorReason(String operatorReason) {
        this.operatorReason = operatorReason;
    }

    public String getOperatorStatus() {
        return operatorStatus;
    }

    public void setOperatorStatus(String operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    /**
     * operatorTime is stored as plain text, and nothing here parses or checks its format.
     */
    public String getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }

    public String getTextIntroduce() {
        return textIntroduce;
    }

    public void setTextIntroduce(String textIntroduce) {
        this.textIntroduce = textIntroduce;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * verifySn is a long while the ids are int; assigning it to an int narrows it and drops the
     * high bits of large values.
     */
    private long verifySn;

    public long getVerifySn() {
        return verifySn;
    }

    public void setVerifySn(long verifySn) {
        this.verifySn = verifySn;
    }

    public String getVideoIntroduce() {
        return videoIntroduce;
    }

    public void setVideoIntroduce(String videoIntroduce) {
        this.videoIntroduce = videoIntroduce;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdvWords() {
        return advWords;
    }

    public void setAdvWords(String advWords) {
        this.advWords = advWords;
    }
}
