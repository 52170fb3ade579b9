/*
 * Mutable bean for one career level record of a user. It holds the current level's mark, name,
 * score and service count next to the score and service limits for the next level, plus fee bounds
 * and a proposed price. It has only accessors, so comparing current values against the next limits
 * is left to callers.
 */
package com.lanbebex.abouttoplay.entity.vo.career;

public class CareerLevelInfo {
    private String assetType;
    private int careerId;
    private String careerLevelChangeTime;
    private int careerLevelId;
    /**  本条记录的等级标识 */
    private int careerLevelMark;
    private String careerLevelName;
    /**
     * Scores and their limits are floats, so comparing careerScore with a limit follows float
     * rounding: 0.1f + 0.2f is not exactly 0.3f, and an equality test at a boundary can miss.
     */
    private float careerScore;
    private float careerScoreLimit;
    private int careerServiceNum;
    private String feeUnit;
    private String icon;
    /**
     * minFee, maxFee and proposedPrice are set independently; nothing in this class keeps minFee
     * <= maxFee or keeps the proposed price inside that range, so callers that rely on it must
     * check.
     */
    private int maxFee;
    private int minFee;
    /** 下一等级标识 */
    private Integer nextCareerLevelMark;
    /** 能升到下一等级所需要的分数  */
    private float nextCareerScoreLimit;
    /** 能升到下一等级所需要服务数  */
    private int nextServiceNumLimit;
    private int proposedPrice;
    private int userId;
    /** 本条记录有效服务数  */
    private int serviceNumLimit;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public int getCareerId() {
        return careerId;
    }

    public void setCareerId(int careerId) {
        this.careerId = careerId;
    }

    /**
     * Returns the stored String typed as Object, so a caller needs a cast to use it as text; if
     * the field was never set, it returns null.
     */
    public Object getCareerLevelChangeTime() {
        return careerLevelChangeTime;
    }

    public void setCareerLevelChangeTime(String careerLevelChangeTime) {
        this.careerLevelChangeTime = careerLevelChangeTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * One of two setCareerScore overloads; a float argument binds here and is stored unchanged.
     */
    public void setCareerScore(float careerScore) {
        this.careerScore = careerScore;
    }

    public int getCareerLevelId() {
        return careerLevelId;
    }

    public void setCareerLevelId(int careerLevelId) {
        this.careerLevelId = careerLevelId;
    }

    public String getCareerLevelName() {
        return careerLevelName;
    }

    public void setCareerLevelName(String careerLevelName) {
        this.careerLevelName = careerLevelName;
    }

    public float getCareerScore() {
        return careerScore;
    }

    /**
     * An int argument selects this overload and is widened to float, which is exact only up to
     * 16,777,216 (2^24); for example, 16,777,217 is stored as 16,777,216.
     */
    public void setCareerScore(int careerScore) {
        this.careerScore = careerScore;
    }

    public float getCareerScoreLimit() {
        return careerScoreLimit;
    }

    public void setCareerScoreLimit(float careerScoreLimit) {
        this.careerScoreLimit = careerScoreLimit;
    }

    public String getFeeUnit() {
        return feeUnit;
    }

    public void setFeeUnit(String feeUnit) {
        this.feeUnit = feeUnit;
    }

    public int getMaxFee() {
        return maxFee;
    }

    public void setMaxFee(int maxFee) {
        this.maxFee = maxFee;
    }

    public int getMinFee() {
        return minFee;
    }

    public void setMinFee(int minFee) {
        this.minFee = minFee;
    }

    public int getProposedPrice() {
        return proposedPrice;
    }

    public void setProposedPrice(int proposedPrice) {
        this.proposedPrice = proposedPrice;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCareerServiceNum() {
        return careerServiceNum;
    }

    public void setCareerServiceNum(int careerServiceNum) {
        this.careerServiceNum = careerServiceNum;
    }

    public int getServiceNumLimit() {
        return serviceNumLimit;
    }

    public void setServiceNumLimit(int serviceNumLimit) {
        this.serviceNumLimit = serviceNumLimit;
    }

    /**
     * Per the field notes, nextServiceNumLimit and nextCareerScoreLimit are the thresholds for
     * reaching the next level; a new object reads 0 for both until they are set.
     */
    public int getNextServiceNumLimit() {
        return nextServiceNumLimit;
    }

    public void setNextServiceNumLimit(int nextServiceNumLimit) {
        this.nextServiceNumLimit = nextServiceNumLimit;
    }

    public float getNextCareerScoreLimit() {
        return nextCareerScoreLimit;
    }

    public void setNextCareerScoreLimit(float nextCareerScoreLimit) {
        this.nextCareerScoreLimit = nextCareerScoreLimit;
    }

    public int getCareerLevelMark() {
        return careerLevelMark;
    }

    public void setCareerLevelMark(int careerLevelMark) {
        this.careerLevelMark = careerLevelMark;
    }

    /**
     * This is a boxed Integer, unlike the int careerLevelMark, so it returns null when never set;
     * unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer getNextCareerLevelMark() {
        return nextCareerLevelMark;
    }

    public void setNextCareerLevelMark(Integer nextCareerLevelMark) {
        this.nextCareerLevelMark = nextCareerLevelMark;
    }
}
